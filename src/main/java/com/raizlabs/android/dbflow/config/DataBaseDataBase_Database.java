/*
 * Describes one DBFlow database to the library. The constructor registers an adapter for each of
 * seven tables with the shared holder. The overrides give the file name and schema version and
 * switch off optional features.
 */
package com.raizlabs.android.dbflow.config;

import com.prilanix.key4android.repository.dBase.DataBase;
import com.prilanix.key4android.repository.dBase.dbKeyObject_Table;
import com.prilanix.key4android.repository.dBase.debug.baseUrl_Table;
import com.prilanix.key4android.repository.dBase.emailRegistered_Table;
import com.prilanix.key4android.repository.dBase.keyDisplayedName_Table;
import com.prilanix.key4android.repository.dBase.registrationStepInfo_Table;
import com.prilanix.key4android.repository.dBase.sessionInfo_Table;
import com.prilanix.key4android.repository.dBase.tutorialShowInfo_Table;

public final class DataBaseDataBase_Database extends DatabaseDefinition {
  /**
   * Each adapter gets this definition as its owner and is added to the holder; a table not listed
   * here gets no adapter from this definition.
   */
  public DataBaseDataBase_Database(DatabaseHolder holder) {
    addModelAdapter(new baseUrl_Table(this), holder);
    addModelAdapter(new dbKeyObject_Table(this), holder);
    addModelAdapter(new emailRegistered_Table(this), holder);
    addModelAdapter(new keyDisplayedName_Table(this), holder);
    addModelAdapter(new registrationStepInfo_Table(this), holder);
    addModelAdapter(new sessionInfo_Table(this), holder);
    addModelAdapter(new tutorialShowInfo_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DataBase.class;
  }

  /**
   * Foreign keys, backups and consistency checks are all reported off, so none of them apply to
   * this database.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "SimonsVossDB";
  }

  @Override
  public final int getDatabaseVersion() {
    // A value higher than the one stored on the device starts an upgrade when the database opens.
    return 11;
  }
}
