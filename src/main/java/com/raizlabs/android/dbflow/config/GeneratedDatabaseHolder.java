package com.raizlabs.android.dbflow.config;

/**
 * The app's database holder, loaded by FlowManager.init: registers the tables of DataBase.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    // Created only for what its constructor does to this holder. The instance itself is not kept.
    new DataBaseDataBase_Database(this);
  }
}
