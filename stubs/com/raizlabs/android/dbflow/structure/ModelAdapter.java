// Stand-in for DBFlow's ModelAdapter: a small replacement written for this project on
// android.database.sqlite; not the library's code. A *_Table class extends it to describe one
// table: its SQL, how a model binds to statements and how it loads from a cursor.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    /**
     * A new empty model through its no-argument constructor; adapters may override it.
     */
    public T newInstance() {
        try {
            // DBFlow leaves newInstance abstract; this reflective default fails at runtime, not
            // compile time, on a class without a no-argument constructor.
            return getModelClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + getModelClass(), e);
        }
    }

    public abstract Class<T> getModelClass();

    /**
     * The table name in backticks.
     */
    public abstract String getTableName();

    public abstract String getCreationQuery();

    /**
     * INSERT without the auto-increment id; bound by bindToInsertStatement(statement, model, 0).
     */
    public abstract String getInsertStatementQuery();

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract String getUpdateStatementQuery();

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ModelSaver<T> createSingleModelSaver();

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    // The members below are declared so that the adapters' @Override compiles; this stand-in does
    // not call them.

    public abstract Property getProperty(String columnName);

    public abstract Number getAutoIncrementingId(T model);

    public abstract String getAutoIncrementingColumnName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getDeleteStatementQuery();

    /**
     * Not every adapter overrides it, so it is not abstract.
     */
    public String getCompiledStatementQuery() {
        // DBFlow's adapters return the statement SQL here; this stub only throws.
        throw new UnsupportedOperationException("Not used by this stand-in");
    }
}
