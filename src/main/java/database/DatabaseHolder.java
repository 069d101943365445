package database;

import app.storage.AppDatabase;

/**
 * Owns the legacy AppDatabase: builds it on first use and empties all of its tables on clear().
 */
public interface DatabaseHolder {

    AppDatabase getDatabase();

    void clear();
}
