/*
 * Maps sessionInfo objects to the sessionInfo SQLite table for DBFlow. Model fields flow out
 * through the bind methods into ContentValues or the ? slots of the fixed SQL strings, and back in
 * through loadFromCursor. The Property constants give query builders typed column names. The id
 * column is auto-incremented: the plain insert string omits it and the compiled insert carries it.
 * Each bind method's slot order must stay aligned with its SQL string.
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

public final class sessionInfo_Table extends ModelAdapter<sessionInfo> {

  public static final Property<Long> id = new Property<>(sessionInfo.class, "id");

  public static final Property<String> name = new Property<>(sessionInfo.class, "name");

  public static final Property<String> email = new Property<>(sessionInfo.class, "email");

  public static final Property<String> phone = new Property<>(sessionInfo.class, "phone");

  public static final Property<String> secret = new Property<>(sessionInfo.class, "secret");

  /**
   * Used to bulk {@link IProperty}
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, name, email, phone, secret};

  /**
   * Creates an instance of this adapter for a specific {@link DatabaseDefinition}
   *
   * @param databaseDefinition The database which holds this adapter.
   */
  public sessionInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<sessionInfo> getModelClass() {
    return sessionInfo.class;
  }

  @Override
  public final Property getProperty(String propertyName) {
    // Accepts a column name with or without backticks, since quoting normalises both to the case
    // labels. An unknown name throws IllegalArgumentException.
    String columnName = QueryBuilder.quoteIfNeeded(propertyName);
    switch (columnName) {
      case '`' + "id" + '`':
        return id;
      case '`' + "name" + '`':
        return name;
      case '`' + "email" + '`':
        return email;
      case '`' + "phone" + '`':
        return phone;
      case '`' + "secret" + '`':
        return secret;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(sessionInfo model, Number id) {
    // Stores the generated key as a long, whatever Number subtype the saver passes.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(sessionInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`sessionInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<sessionInfo> createSingleModelSaver() {
    // Auto-increment saver, matching the AUTOINCREMENT declaration of id.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, sessionInfo model) {
    // Writes the four text columns and leaves id out; bindToContentValues puts id in first when
    // the full row is needed.
    values.put('`' + "name" + '`', model.name);
    values.put('`' + "email" + '`', model.email);
    values.put('`' + "phone" + '`', model.phone);
    values.put('`' + "secret" + '`', model.secret);
  }

  @Override
  public final void bindToContentValues(ContentValues values, sessionInfo model) {
    values.put('`' + "id" + '`', model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, sessionInfo model,
      int start) {
    // Positions shift by start. With start 0 name is ?1 and secret ?4; with start 1, as
    // bindToStatement passes, they become ?2 and ?5.
    statement.bindStringOrNull(1 + start, model.name);
    statement.bindStringOrNull(2 + start, model.email);
    statement.bindStringOrNull(3 + start, model.phone);
    statement.bindStringOrNull(4 + start, model.secret);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, sessionInfo model) {
    // id fills ?1 of getCompiledStatementQuery, ahead of the four shifted text slots.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, sessionInfo model) {
    // id is bound twice: at ?1 the SET rewrites it unchanged, and at ?6 it selects the row in the
    // WHERE clause.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.email);
    statement.bindStringOrNull(4, model.phone);
    statement.bindStringOrNull(5, model.secret);
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, sessionInfo model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, sessionInfo model) {
    // Missing or NULL columns come back as 0 for id and null for the strings.
    model.id = cursor.getLongOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.email = cursor.getStringOrDefault("email");
    model.phone = cursor.getStringOrDefault("phone");
    model.secret = cursor.getStringOrDefault("secret");
  }

  @Override
  public final boolean exists(sessionInfo model, DatabaseWrapper wrapper) {
    // Any id of 0 or below is reported absent without touching the database. A positive id is
    // checked with a COUNT filtered by getPrimaryConditionClause.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(sessionInfo.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(sessionInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The row is identified by id alone.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `sessionInfo`(`name`,`email`,`phone`,`secret`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `sessionInfo` SET `id`=?,`name`=?,`email`=?,`phone`=?,`secret`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `sessionInfo` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `sessionInfo`(`id`,`name`,`email`,`phone`,`secret`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // All four text columns are nullable TEXT. AUTOINCREMENT keeps SQLite from reusing keys of
    // deleted rows.
    return "CREATE TABLE IF NOT EXISTS `sessionInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `email` TEXT, `phone` TEXT, `secret` TEXT)";
  }

  @Override
  public final sessionInfo newInstance() {
    return new sessionInfo();
  }
}
