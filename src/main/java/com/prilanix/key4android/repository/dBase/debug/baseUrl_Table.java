/*
 * Maps baseUrl to the `baseUrl` SQLite table for DBFlow. Its static Property objects name the two
 * columns for query building, the bind methods copy the fields into statements or ContentValues,
 * and loadFromCursor reads them back. id is an AUTOINCREMENT key: the insert forms leave it out so
 * SQLite chooses it, and updateAutoIncrement writes the generated id into the model.
 */
package com.prilanix.key4android.repository.dBase.debug;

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

public final class baseUrl_Table extends ModelAdapter<baseUrl> {

  public static final Property<Long> id = new Property<>(baseUrl.class, "id");

  public static final Property<Boolean> debugState = new Property<>(baseUrl.class, "debugState");

  /**
   * Used to bulk {@link com.raizlabs.android.dbflow.sql.language.property.IProperty}
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, debugState};

  /**
   * Creates an instance of this adapter for a specific {@link DatabaseDefinition}
   *
   * @param databaseDefinition The database which holds this adapter.
   */
  public baseUrl_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<baseUrl> getModelClass() {
    return baseUrl.class;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a plain name in backticks, so "id" and "`id`" both reach the first case.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case '`' + "id" + '`':
        return id;
      case '`' + "debugState" + '`':
        return debugState;
      default:
        // Any other name, such as a column of another table, fails here rather than returning
        // null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(baseUrl model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(baseUrl model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`baseUrl`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<baseUrl> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, baseUrl model) {
    // id is left out so the database assigns it; the boolean is stored as 1 for true and 0 for
    // false.
    values.put('`' + "debugState" + '`', model.debugState ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, baseUrl model) {
    values.put('`' + "id" + '`', model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, baseUrl model,
      int start) {
    // start shifts the placeholder index: the insert query has one placeholder, so start 0 binds
    // debugState at 1, while bindToStatement passes 1 so debugState lands at 2, after id.
    statement.bindLong(1 + start, model.debugState ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, baseUrl model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, baseUrl model) {
    // The indexes follow the UPDATE query: 1 sets id, 2 sets debugState, 3 is the WHERE id, so id
    // is written back to its own value.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.debugState ? 1L : 0L);
    statement.bindLong(3, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, baseUrl model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, baseUrl model) {
    model.id = cursor.getLongOrDefault("id");
    int index_debugState = cursor.getColumnIndex("debugState");
    // A missing column (index −1) or a NULL cell reads as false, which isStage takes as live,
    // whereas no row at all counts as stage.
    if(index_debugState != -1 && !cursor.isNull(index_debugState)) {
      model.debugState = cursor.getBoolean(index_debugState);
    } else {
      model.debugState = false;
    }
  }

  @Override
  public final boolean exists(baseUrl model, DatabaseWrapper wrapper) {
    // An id of 0 or below means the model was never saved, so no query is run; otherwise it checks
    // whether a row with that id exists.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(baseUrl.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(baseUrl model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so the database assigns it, unlike the compiled query below, which sets both
    // columns.
    return "INSERT INTO `baseUrl`(`debugState`) VALUES (?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `baseUrl` SET `id`=?,`debugState`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `baseUrl` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `baseUrl`(`id`,`debugState`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Runs only when the table is missing; debugState is an INTEGER column holding the 0 or 1
    // bound above.
    return "CREATE TABLE IF NOT EXISTS `baseUrl`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `debugState` INTEGER)";
  }

  @Override
  public final baseUrl newInstance() {
    return new baseUrl();
  }
}
