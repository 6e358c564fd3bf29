/*
 * Maps tutorialShowInfo objects to the tutorialShowInfo SQLite table for DBFlow. The table has an
 * auto-incremented id and one flag stored as INTEGER. The bind methods turn the boolean into 1 or
 * 0 for ContentValues and statement slots, and loadFromCursor turns the stored value back into a
 * boolean. Slot order in each bind method follows the column order of the matching SQL string
 * below.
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

public final class tutorialShowInfo_Table extends ModelAdapter<tutorialShowInfo> {

  public static final Property<Long> id = new Property<>(tutorialShowInfo.class, "id");

  public static final Property<Boolean> tutorialIsShowed = new Property<>(tutorialShowInfo.class, "tutorialIsShowed");

  /**
   * Used to bulk {@link com.raizlabs.android.dbflow.sql.language.property.IProperty}
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, tutorialIsShowed};

  /**
   * Creates an instance of this adapter for a specific {@link DatabaseDefinition}
   *
   * @param databaseDefinition The database which holds this adapter.
   */
  public tutorialShowInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<tutorialShowInfo> getModelClass() {
    return tutorialShowInfo.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Both tutorialIsShowed and `tutorialIsShowed` match after quoting; any other name throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case '`' + "id" + '`':
        return id;
      case '`' + "tutorialIsShowed" + '`':
        return tutorialIsShowed;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(tutorialShowInfo model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(tutorialShowInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`tutorialShowInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<tutorialShowInfo> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, tutorialShowInfo model) {
    // The flag goes in as the integer 1 or 0, matching the INTEGER column.
    values.put('`' + "tutorialIsShowed" + '`', model.tutorialIsShowed ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, tutorialShowInfo model) {
    values.put('`' + "id" + '`', model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, tutorialShowInfo model,
      int start) {
    // With start 1, as bindToStatement passes, the flag fills ?2 of the compiled insert; with
    // start 0 it fills the single slot of the plain insert.
    statement.bindLong(1 + start, model.tutorialIsShowed ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, tutorialShowInfo model) {
    // id takes ?1 of the two-slot compiled insert.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, tutorialShowInfo model) {
    // Three slots: id rewritten to itself, the flag as 1 or 0, and id again for the WHERE clause.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.tutorialIsShowed ? 1L : 0L);
    statement.bindLong(3, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, tutorialShowInfo model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, tutorialShowInfo model) {
    model.id = cursor.getLongOrDefault("id");
    // Handled by hand because the column holds an integer. An index of -1 means the cursor lacks
    // the column; together with a NULL value, that case yields false rather than an error.
    int index_tutorialIsShowed = cursor.getColumnIndex("tutorialIsShowed");
    if(index_tutorialIsShowed != -1 && !cursor.isNull(index_tutorialIsShowed)) {
      model.tutorialIsShowed = cursor.getBoolean(index_tutorialIsShowed);
    } else {
      model.tutorialIsShowed = false;
    }
  }

  @Override
  public final boolean exists(tutorialShowInfo model, DatabaseWrapper wrapper) {
    // An id of 0 or below means never stored and skips the COUNT query.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(tutorialShowInfo.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(tutorialShowInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tutorialShowInfo`(`tutorialIsShowed`) VALUES (?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `tutorialShowInfo` SET `id`=?,`tutorialIsShowed`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tutorialShowInfo` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tutorialShowInfo`(`id`,`tutorialIsShowed`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Booleans live in an INTEGER column as 1 or 0. id is AUTOINCREMENT, so keys of deleted rows
    // are not reused.
    return "CREATE TABLE IF NOT EXISTS `tutorialShowInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tutorialIsShowed` INTEGER)";
  }

  @Override
  public final tutorialShowInfo newInstance() {
    return new tutorialShowInfo();
  }
}
