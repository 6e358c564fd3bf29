/*
 * Supplies the DBFlow adapter for dbKeyObject. It names the `keys` table and its columns, returns
 * the SQL for create, insert, update and delete, binds model fields to those statements and reads
 * them back from cursors. The library calls these methods. The adapter holds no state beyond its
 * static column properties. Saving goes through an auto-increment saver, so an insert leaves id to
 * SQLite and the generated value is written back through updateAutoIncrement. Rows are matched on
 * id alone.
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

/**
 * Maps dbKeyObject to the keys table that its annotation declares; every column list below
 * (properties, SQL strings, bind positions, cursor reads) must stay in the same order and set, or
 * values land in the wrong column.
 */
public final class dbKeyObject_Table extends ModelAdapter<dbKeyObject> {
  /**
   * Typed handle for building queries against the id column; each Property field below does the
   * same for its own column.
   */
  public static final Property<Long> id = new Property<Long>(dbKeyObject.class, "id");

  public static final Property<String> __type = new Property<String>(dbKeyObject.class, "__type");

  public static final Property<String> Code = new Property<String>(dbKeyObject.class, "Code");

  public static final Property<String> NameKeyDescription = new Property<String>(dbKeyObject.class, "NameKeyDescription");

  public static final Property<String> NotesKeyDescription = new Property<String>(dbKeyObject.class, "NotesKeyDescription");

  public static final Property<String> NameIssuer = new Property<String>(dbKeyObject.class, "NameIssuer");

  public static final Property<String> EmailIssuer = new Property<String>(dbKeyObject.class, "EmailIssuer");

  public static final Property<String> ValidFromKeyDescription = new Property<String>(dbKeyObject.class, "ValidFromKeyDescription");

  public static final Property<String> ValidToKeyDescription = new Property<String>(dbKeyObject.class, "ValidToKeyDescription");

  public static final Property<String> State = new Property<String>(dbKeyObject.class, "State");

  public static final Property<Boolean> isNew = new Property<Boolean>(dbKeyObject.class, "isNew");

  /**
   * Columns in table order. getAllColumnProperties returns this array itself, so every caller gets
   * the same instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,__type,Code,NameKeyDescription,NotesKeyDescription,NameIssuer,EmailIssuer,ValidFromKeyDescription,ValidToKeyDescription,State,isNew};

  public dbKeyObject_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<dbKeyObject> getModelClass() {
    return dbKeyObject.class;
  }

  @Override
  public final String getTableName() {
    return "`keys`";
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so "Code" and "`Code`" both reach the
    // same case. The string switch compares with equals, so matching is case-sensitive.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`__type`": {
        return __type;
      }
      case "`Code`": {
        return Code;
      }
      case "`NameKeyDescription`": {
        return NameKeyDescription;
      }
      case "`NotesKeyDescription`": {
        return NotesKeyDescription;
      }
      case "`NameIssuer`": {
        return NameIssuer;
      }
      case "`EmailIssuer`": {
        return EmailIssuer;
      }
      case "`ValidFromKeyDescription`": {
        return ValidFromKeyDescription;
      }
      case "`ValidToKeyDescription`": {
        return ValidToKeyDescription;
      }
      case "`State`": {
        return State;
      }
      case "`isNew`": {
        return isNew;
      }
      // Any name not listed, including a column of another table, ends here with an
      // IllegalArgumentException rather than a null result.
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
  public final void updateAutoIncrement(dbKeyObject model, Number id) {
    // Called after an insert with the row id SQLite generated; longValue converts whatever Number
    // type is passed into the model's long field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(dbKeyObject model) {
    // The primitive long is boxed. A model that was never inserted or assigned an id reports 0.
    return model.id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<dbKeyObject> createSingleModelSaver() {
    // The auto-increment saver inserts without id and then stores the generated key back into the
    // model through updateAutoIncrement.
    return new AutoIncrementModelSaver<dbKeyObject>();
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again on a database that already has the table, without error.
    // isNew is stored as INTEGER because SQLite has no boolean type: 1 means true and 0 means
    // false.
    return "CREATE TABLE IF NOT EXISTS `keys`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `__type` TEXT, `Code` TEXT, `NameKeyDescription` TEXT, `NotesKeyDescription` TEXT, `NameIssuer` TEXT, `EmailIssuer` TEXT, `ValidFromKeyDescription` TEXT, `ValidToKeyDescription` TEXT, `State` TEXT, `isNew` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so that SQLite assigns it. The ten placeholders are filled by
    // bindToInsertStatement with start 0, at positions 1 to 10.
    return "INSERT INTO `keys`(`__type`,`Code`,`NameKeyDescription`,`NotesKeyDescription`,`NameIssuer`,`EmailIssuer`,`ValidFromKeyDescription`,`ValidToKeyDescription`,`State`,`isNew`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, dbKeyObject model) {
    // Keys carry backticks to match the quoted column names. A null String field is stored as SQL
    // NULL.
    values.put("`__type`",model.__type);
    values.put("`Code`",model.Code);
    values.put("`NameKeyDescription`",model.NameKeyDescription);
    values.put("`NotesKeyDescription`",model.NotesKeyDescription);
    values.put("`NameIssuer`",model.NameIssuer);
    values.put("`EmailIssuer`",model.EmailIssuer);
    values.put("`ValidFromKeyDescription`",model.ValidFromKeyDescription);
    values.put("`ValidToKeyDescription`",model.ValidToKeyDescription);
    values.put("`State`",model.State);
    // Converted to 1 or 0 because the column is INTEGER; loadFromCursor turns it back into a
    // boolean.
    values.put("`isNew`",model.isNew ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, dbKeyObject model) {
    // id goes in first, then the same nine text columns and flag as an insert, which gives a full
    // eleven-column row.
    values.put("`id`",model.id);
    this.bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, dbKeyObject model,
      int start) {
    // Positions are offset by start: 0 for the insert query, or 1 when id already sits at position
    // 1. bindStringOrNull binds SQL NULL for a null field, so unset text columns stay NULL.
    statement.bindStringOrNull(1 + start, model.__type);
    statement.bindStringOrNull(2 + start, model.Code);
    statement.bindStringOrNull(3 + start, model.NameKeyDescription);
    statement.bindStringOrNull(4 + start, model.NotesKeyDescription);
    statement.bindStringOrNull(5 + start, model.NameIssuer);
    statement.bindStringOrNull(6 + start, model.EmailIssuer);
    statement.bindStringOrNull(7 + start, model.ValidFromKeyDescription);
    statement.bindStringOrNull(8 + start, model.ValidToKeyDescription);
    statement.bindStringOrNull(9 + start, model.State);
    // With start 1 this lands at position 11, the `isNew`=? slot of the update query.
    statement.bindLong(10 + start, model.isNew ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, dbKeyObject model) {
    // Fills a statement whose first placeholder is id, followed by the ten insert columns at
    // positions 2 to 11.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, dbKeyObject model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
    // Position 12 is the WHERE `id`=? placeholder. It comes after 1 for the SET id and positions 2
    // to 11 for the shifted insert columns. Example: with id 7, positions 1 and 12 both get 7, so
    // the row keeps its key while every other column is rewritten.
    statement.bindLong(12 , model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, dbKeyObject model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `keys` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Rewrites all eleven columns, including id to its own value, and matches the row by id. The
    // twelve placeholders must stay equal to what bindToUpdateStatement binds.
    return "UPDATE `keys` SET `id`=?,`__type`=?,`Code`=?,`NameKeyDescription`=?,`NotesKeyDescription`=?,`NameIssuer`=?,`EmailIssuer`=?,`ValidFromKeyDescription`=?,`ValidToKeyDescription`=?,`State`=?,`isNew`=? WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, dbKeyObject model) {
    // Each reader looks up its column by name, so the order of these reads does not matter. A
    // missing or NULL column yields the library's default value.
    model.id = cursor.getLongOrDefault("id");
    model.__type = cursor.getStringOrDefault("__type");
    model.Code = cursor.getStringOrDefault("Code");
    model.NameKeyDescription = cursor.getStringOrDefault("NameKeyDescription");
    model.NotesKeyDescription = cursor.getStringOrDefault("NotesKeyDescription");
    model.NameIssuer = cursor.getStringOrDefault("NameIssuer");
    model.EmailIssuer = cursor.getStringOrDefault("EmailIssuer");
    model.ValidFromKeyDescription = cursor.getStringOrDefault("ValidFromKeyDescription");
    model.ValidToKeyDescription = cursor.getStringOrDefault("ValidToKeyDescription");
    model.State = cursor.getStringOrDefault("State");
    int index_isNew = cursor.getColumnIndex("isNew");
    // getColumnIndex returns -1 when the cursor lacks the column, for example a projection that
    // omits isNew. In that case, or when the value is NULL, the flag falls back to false instead
    // of the read failing.
    if(index_isNew != -1 && !cursor.isNull(index_isNew)) {
      model.isNew = cursor.getBoolean(index_isNew);
    } else {
      model.isNew = false;
    }
  }

  @Override
  public final boolean exists(dbKeyObject model, DatabaseWrapper databaseWrapper) {
    // SQLite AUTOINCREMENT hands out keys from 1 up, so an id of 0 or less cannot match a
    // generated row and the count query is skipped. Otherwise the method counts rows with this id
    // and reports whether any exist.
    return model.id > 0 && SQLite.selectCountOf()
    .from(dbKeyObject.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(dbKeyObject model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause is a single equality on id; exists uses it to find the row.
    clause.and(id.eq(model.id));
    return clause;
  }
}
