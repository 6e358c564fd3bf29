/*
 * Provides the DBFlow adapter for emailRegistered, mapping it to the two-column `emailRegistered`
 * table. It gives the library the create, insert, update and delete SQL, binds the model to
 * statements and loads it from cursors. It reaches tempEmail only through the model's getter and
 * setter. Inserts omit id, and the auto-increment saver stores the generated key back through
 * updateAutoIncrement. Rows are identified by id alone.
 */
package com.prilanix.key4android.repository.dBase;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class emailRegistered_Table extends ModelAdapter<emailRegistered> {
  public static final Property<Long> id = new Property<Long>(emailRegistered.class, "id");

  public static final Property<String> tempEmail = new Property<String>(emailRegistered.class, "tempEmail");

  /**
   * Kept in table order, in step with the creation query and the bind positions below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,tempEmail};

  public emailRegistered_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<emailRegistered> getModelClass() {
    return emailRegistered.class;
  }

  @Override
  public final String getTableName() {
    return "`emailRegistered`";
  }

  @Override
  public final Property getProperty(String name) {
    // Backticks are added when missing, so "tempEmail" and "`tempEmail`" both match; any other
    // name throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`tempEmail`": {
        return tempEmail;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(emailRegistered model, Number id) {
    // Receives the key SQLite generated for a fresh insert and stores it so later updates and
    // deletes can find the row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(emailRegistered model) {
    return model.id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<emailRegistered> createSingleModelSaver() {
    return new AutoIncrementModelSaver<emailRegistered>();
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets the statement run against a database that already has the table.
    return "CREATE TABLE IF NOT EXISTS `emailRegistered`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tempEmail` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The single placeholder is filled at position 1 by bindToInsertStatement with start 0.
    return "INSERT INTO `emailRegistered`(`tempEmail`) VALUES (?)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, emailRegistered model) {
    // A null email from the getter is stored as a null value under the quoted column name.
    values.put("`tempEmail`",model.getTempEmail());
  }

  @Override
  public final void bindToContentValues(ContentValues values, emailRegistered model) {
    values.put("`id`",model.id);
    this.bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, emailRegistered model,
      int start) {
    // start shifts the slot: position 1 for the insert query, position 2 when id is bound first.
    statement.bindStringOrNull(1 + start, model.getTempEmail());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, emailRegistered model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, emailRegistered model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
    // Position 3 is the WHERE `id`=? slot, after id at 1 and tempEmail at 2. For example, an
    // update with id 4 binds 4, then the email, then 4 again, so the key stays unchanged.
    statement.bindLong(3 , model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, emailRegistered model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `emailRegistered` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `emailRegistered` SET `id`=?,`tempEmail`=? WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, emailRegistered model) {
    model.id = cursor.getLongOrDefault("id");
    // A missing or NULL column yields the library's default, which is passed through setTempEmail.
    model.setTempEmail(cursor.getStringOrDefault("tempEmail"));
  }

  @Override
  public final boolean exists(emailRegistered model, DatabaseWrapper databaseWrapper) {
    // Ids of 0 or less skip the database, since AUTOINCREMENT keys start at 1. Otherwise a count
    // query on id decides the result.
    return model.id > 0 && SQLite.selectCountOf()
    .from(emailRegistered.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(emailRegistered model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id alone identifies a row.
    clause.and(id.eq(model.id));
    return clause;
  }
}
