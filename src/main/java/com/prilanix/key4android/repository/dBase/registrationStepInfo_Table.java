/*
 * Maps registrationStepInfo objects to the registrationStepInfo SQLite table for DBFlow. Static
 * Property objects name each column for query building. The bind methods copy model fields into
 * ContentValues or into the positional ? slots of the fixed SQL strings below, and loadFromCursor
 * copies a result row back into a model. The insert string leaves id out so the database assigns
 * it, while the compiled string includes it. In every bind method the parameter order must match
 * the column order of its SQL string, or values land in the wrong columns.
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

public final class registrationStepInfo_Table extends ModelAdapter<registrationStepInfo> {

  public static final Property<Long> id = new Property<>(registrationStepInfo.class, "id");

  public static final Property<Integer> currentStep = new Property<>(registrationStepInfo.class, "currentStep");

  public static final Property<String> emailTemporaryInstance = new Property<>(registrationStepInfo.class, "emailTemporaryInstance");

  public static final Property<String> phoneTemporaryInstance = new Property<>(registrationStepInfo.class, "phoneTemporaryInstance");

  public static final Property<String> secretTemporaryInstance = new Property<>(registrationStepInfo.class, "secretTemporaryInstance");

  /**
   * Used to bulk {@link IProperty}
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, currentStep, emailTemporaryInstance,
      phoneTemporaryInstance, secretTemporaryInstance};

  /**
   * Creates an instance of this adapter for a specific {@link DatabaseDefinition}
   *
   * @param databaseDefinition The database which holds this adapter.
   */
  public registrationStepInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<registrationStepInfo> getModelClass() {
    return registrationStepInfo.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both id and `id` match the backtick-wrapped case labels. Any other name,
    // including a column of another table, throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case '`' + "id" + '`':
        return id;
      case '`' + "currentStep" + '`':
        return currentStep;
      case '`' + "emailTemporaryInstance" + '`':
        return emailTemporaryInstance;
      case '`' + "phoneTemporaryInstance" + '`':
        return phoneTemporaryInstance;
      case '`' + "secretTemporaryInstance" + '`':
        return secretTemporaryInstance;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(registrationStepInfo model, Number id) {
    // Receives the key the database generated. longValue accepts any Number subtype for the long
    // field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(registrationStepInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`registrationStepInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<registrationStepInfo> createSingleModelSaver() {
    // An auto-increment saver, matching the AUTOINCREMENT id column declared in getCreationQuery.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      registrationStepInfo model) {
    // Only the four non-key columns are written; bindToContentValues adds id when the full row is
    // needed.
    values.put('`' + "currentStep" + '`', model.currentStep);
    values.put('`' + "emailTemporaryInstance" + '`', model.emailTemporaryInstance);
    values.put('`' + "phoneTemporaryInstance" + '`', model.phoneTemporaryInstance);
    values.put('`' + "secretTemporaryInstance" + '`', model.secretTemporaryInstance);
  }

  @Override
  public final void bindToContentValues(ContentValues values, registrationStepInfo model) {
    values.put('`' + "id" + '`', model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      registrationStepInfo model, int start) {
    // Slots are offset by start. With start 0 they fill ?1 to ?4 of getInsertStatementQuery;
    // bindToStatement passes 1, so currentStep lands on ?2 and secretTemporaryInstance on ?5.
    statement.bindLong(1 + start, model.currentStep);
    statement.bindStringOrNull(2 + start, model.emailTemporaryInstance);
    statement.bindStringOrNull(3 + start, model.phoneTemporaryInstance);
    statement.bindStringOrNull(4 + start, model.secretTemporaryInstance);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, registrationStepInfo model) {
    // Fills the five-slot compiled insert, with id at ?1 ahead of the shifted columns.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      registrationStepInfo model) {
    // Six slots: ?1 sets id to its own value, ?2 to ?5 carry the other columns and ?6 is the WHERE
    // key. The row therefore keeps its key, and an id with no matching row changes nothing.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.currentStep);
    statement.bindStringOrNull(3, model.emailTemporaryInstance);
    statement.bindStringOrNull(4, model.phoneTemporaryInstance);
    statement.bindStringOrNull(5, model.secretTemporaryInstance);
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      registrationStepInfo model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, registrationStepInfo model) {
    // Columns are read by name. The OrDefault getters give 0 or null when a column is absent from
    // the cursor or NULL, so a partial projection still yields a model.
    model.id = cursor.getLongOrDefault("id");
    model.currentStep = cursor.getIntOrDefault("currentStep");
    model.emailTemporaryInstance = cursor.getStringOrDefault("emailTemporaryInstance");
    model.phoneTemporaryInstance = cursor.getStringOrDefault("phoneTemporaryInstance");
    model.secretTemporaryInstance = cursor.getStringOrDefault("secretTemporaryInstance");
  }

  @Override
  public final boolean exists(registrationStepInfo model, DatabaseWrapper wrapper) {
    // A key of 0 or less returns false without querying, so a never-stored model counts as absent;
    // otherwise a COUNT over rows with that id decides.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(registrationStepInfo.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(registrationStepInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key alone identifies a row, so the clause matches on id only.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `registrationStepInfo`(`currentStep`,`emailTemporaryInstance`,`phoneTemporaryInstance`,`secretTemporaryInstance`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `registrationStepInfo` SET `id`=?,`currentStep`=?,`emailTemporaryInstance`=?,`phoneTemporaryInstance`=?,`secretTemporaryInstance`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `registrationStepInfo` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `registrationStepInfo`(`id`,`currentStep`,`emailTemporaryInstance`,`phoneTemporaryInstance`,`secretTemporaryInstance`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out increasing keys and does not
    // reuse those of deleted rows. The other columns allow NULL.
    return "CREATE TABLE IF NOT EXISTS `registrationStepInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `currentStep` INTEGER, `emailTemporaryInstance` TEXT, `phoneTemporaryInstance` TEXT, `secretTemporaryInstance` TEXT)";
  }

  @Override
  public final registrationStepInfo newInstance() {
    // Blank model for loadFromCursor to fill.
    return new registrationStepInfo();
  }
}
