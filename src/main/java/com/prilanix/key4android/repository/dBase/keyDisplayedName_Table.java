/*
 * Supplies the DBFlow adapter for keyDisplayedName, mapping its id, displayName and Code fields to
 * the `keyDisplayedName` table. The library takes the SQL text for create, insert, update and
 * delete from it. It then calls the bind methods to fill those statements' placeholders in the
 * order the SQL lists the columns. Inserts leave id to SQLite, and the auto-increment saver writes
 * the new key back through updateAutoIncrement. Reads map cursor columns by name.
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

public final class keyDisplayedName_Table extends ModelAdapter<keyDisplayedName> {
  public static final Property<Long> id = new Property<Long>(keyDisplayedName.class, "id");

  public static final Property<String> displayName = new Property<String>(keyDisplayedName.class, "displayName");

  public static final Property<String> Code = new Property<String>(keyDisplayedName.class, "Code");

  /**
   * Same order as the creation query; getAllColumnProperties returns this array directly.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,displayName,Code};

  public keyDisplayedName_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<keyDisplayedName> getModelClass() {
    return keyDisplayedName.class;
  }

  @Override
  public final String getTableName() {
    return "`keyDisplayedName`";
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so either spelling reaches the matching case.
    // Unknown names, such as columns of another table, throw.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`displayName`": {
        return displayName;
      }
      case "`Code`": {
        return Code;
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
  public final void updateAutoIncrement(keyDisplayedName model, Number id) {
    // Stores the generated key after an insert so later updates and deletes can find the row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(keyDisplayedName model) {
    // Boxed from the primitive field; it is 0 for a model that was never inserted or assigned an
    // id.
    return model.id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<keyDisplayedName> createSingleModelSaver() {
    return new AutoIncrementModelSaver<keyDisplayedName>();
  }

  @Override
  public final String getCreationQuery() {
    // No uniqueness is declared on Code or displayName, so the same Code can appear in several
    // rows.
    return "CREATE TABLE IF NOT EXISTS `keyDisplayedName`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `displayName` TEXT, `Code` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is omitted so SQLite picks it. With start 0, displayName binds at position 1 and Code at
    // position 2.
    return "INSERT INTO `keyDisplayedName`(`displayName`,`Code`) VALUES (?,?)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, keyDisplayedName model) {
    values.put("`displayName`",model.displayName);
    values.put("`Code`",model.Code);
  }

  @Override
  public final void bindToContentValues(ContentValues values, keyDisplayedName model) {
    // Adds id ahead of the insert columns so the values describe a complete row.
    values.put("`id`",model.id);
    this.bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, keyDisplayedName model,
      int start) {
    // start is 0 for the insert query. It is 1 when id occupies the first slot, which shifts these
    // two to positions 2 and 3.
    statement.bindStringOrNull(1 + start, model.displayName);
    statement.bindStringOrNull(2 + start, model.Code);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, keyDisplayedName model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, keyDisplayedName model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
    // Slot 4 is the WHERE `id`=? placeholder. The order is id at 1, displayName at 2, Code at 3,
    // then the key again, so the row keeps its id.
    statement.bindLong(4 , model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, keyDisplayedName model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `keyDisplayedName` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Rewrites id to its current value along with both text columns. The four placeholders must
    // match what bindToUpdateStatement binds.
    return "UPDATE `keyDisplayedName` SET `id`=?,`displayName`=?,`Code`=? WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, keyDisplayedName model) {
    // Columns are found by name, so the read order does not matter. Absent or NULL columns give
    // the library's default value.
    model.id = cursor.getLongOrDefault("id");
    model.displayName = cursor.getStringOrDefault("displayName");
    model.Code = cursor.getStringOrDefault("Code");
  }

  @Override
  public final boolean exists(keyDisplayedName model, DatabaseWrapper databaseWrapper) {
    // Skips the query for ids of 0 or less, which AUTOINCREMENT never generates. Otherwise it
    // counts rows with this id.
    return model.id > 0 && SQLite.selectCountOf()
    .from(keyDisplayedName.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(keyDisplayedName model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The WHERE clause is the id equality alone.
    clause.and(id.eq(model.id));
    return clause;
  }
}
