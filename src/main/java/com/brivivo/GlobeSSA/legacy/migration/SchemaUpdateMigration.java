/*
 * Brings an older Realm database schema up to version 25 by adding and rebuilding columns on the
 * legacy Alert, Balance, User, RequestHistory and Rewards tables. Each step is an if-block keyed
 * on the current version: it alters tables, then increments version so the next block also runs. A
 * database at any older version therefore passes through every later step in order, and the
 * version finally reached is returned.
 */
package com.brivivo.GlobeSSA.legacy.migration;

import com.brivivo.GlobeSSA.legacy.Alert;
import com.brivivo.GlobeSSA.legacy.Balance;
import com.brivivo.GlobeSSA.legacy.RequestHistory;
import com.brivivo.GlobeSSA.legacy.Rewards;
import com.brivivo.GlobeSSA.legacy.User;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;


public class SchemaUpdateMigration implements RealmMigration {

  @Override
  public long execute(Realm realm, long version) {

    if (version == 0) {
      Table table = realm.getTable(Alert.class);
      table.addColumn(ColumnType.STRING, "phoneNum");
      version++;
    }

    if (version == 1) {
      Table table = realm.getTable(Alert.class);
      table.addColumn(ColumnType.STRING, "positiveMsg");
      table.addColumn(ColumnType.STRING, "negativeMsg");
      version++;
    }

    if (version == 2) {
      Table table = realm.getTable(Balance.class);
      table.addColumn(ColumnType.STRING, "cutOffDate");
      version++;
    }

    if (version == 3) {
      Table userTable = realm.getTable(User.class);
      userTable.addColumn(ColumnType.INTEGER, "lastRequestTime");
      version++;
    }

    if (version == 4) {
      Table requestHistoryTable = realm.getTable(RequestHistory.class);
      requestHistoryTable.addColumn(ColumnType.STRING, "id");
      requestHistoryTable.addColumn(ColumnType.INTEGER, "lastRequestTime");
      // The id column has to exist before it can be made the primary key, so it is added first in
      // this same step.
      requestHistoryTable.setPrimaryKey("id");

      version++;
    }

    if (version == 5) {
      Table userTable = realm.getTable(User.class);
      userTable.addColumn(ColumnType.BOOLEAN, "isThrottled");
      version++;
    }
    if (version == 6) {
      Table userTable = realm.getTable(User.class);
      Table rewardsTable = realm.getTable(Rewards.class);
      // The Rewards table is fetched first because the link column on User points at it; that
      // table only gets its own string columns in the next step.
      userTable.addColumnLink(ColumnType.LINK, "rewards", rewardsTable);
      version++;
    }

    if (version == 7) {
      Table rewardsTable = realm.getTable(Rewards.class);
      rewardsTable.addColumn(ColumnType.STRING, "bonus_points");
      rewardsTable.addColumn(ColumnType.STRING, "expiration");
      rewardsTable.addColumn(ColumnType.STRING, "provisional_points");
      rewardsTable.addColumn(ColumnType.STRING, "regular_points");
      rewardsTable.addColumn(ColumnType.STRING, "total_points");
      version++;
    }
    if (version == 8) {
      Table rewardsTable = realm.getTable(Rewards.class);
      rewardsTable.addColumn(ColumnType.STRING, "timestamp");
      version++;
    }
    if (version == 9) {
      Table userTable = realm.getTable(User.class);
      userTable.addColumn(ColumnType.STRING, "userAddedTime");
      version++;
    }
    if (version == 10) {
      Table userTable = realm.getTable(User.class);
      userTable.addColumn(ColumnType.STRING, "startDateLockin");
      userTable.addColumn(ColumnType.STRING, "endDateLockin");
      userTable.addColumn(ColumnType.STRING, "durationLockin");
      // getColumnIndex gives -1 when no column has that name, so customerType is added only when
      // absent, never as a second column of the same name.
      long columnIndex2 = userTable.getColumnIndex("customerType");
      if (columnIndex2 == -1) {
        userTable.addColumn(ColumnType.STRING, "customerType");
      }
      version++;
    }

    // customerType column may be missing; add it only if absent
    if (version == 11) {
      Table userTable = realm.getTable(User.class);
      long columnIndex = userTable.getColumnIndex("customerType");
      if (columnIndex == -1) {
        userTable.addColumn(ColumnType.STRING, "customerType");
      }
      version++;
    }

    // This block runs for every version below 25, including a database just raised to 12 by the
    // steps above, so on this path the four columns are always rebuilt.
    if (version < 25) {

      // Recreate the lock-in and customer type columns as string columns, then jump to version 25
      Table table = realm.getTable(User.class);
      String[] lockInDates = {"startDateLockin", "endDateLockin", "durationLockin", "customerType"};
      long columnIndex = -1;

      // For loop to iterate through lockindata parameters
      for (int i = 0; i < lockInDates.length; i++) {
        String lockDate = lockInDates[i];

        // To removed all lockindata columns
        do {
          columnIndex = table.getColumnIndex(lockDate);
          if (columnIndex != -1) {
            table.removeColumn(columnIndex);
          }
        } while (columnIndex != -1);
        // The loop only exits once the lookup gives -1, so this check passes and the name is added
        // back as a string column.
        columnIndex = table.getColumnIndex(lockDate);

        // To reCreate all lockindata columns
        if (columnIndex == -1) {
          table.addColumn(ColumnType.STRING, lockDate);
        }
      }

      // Versions 12 to 24 have no steps of their own and all end up here in this single jump.
      version = 25;
    }

    return version;
  }
}
