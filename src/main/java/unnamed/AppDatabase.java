/*
 * Declares the DBFlow database definition: the constructor registers one model adapter per table
 * with the given DatabaseHolder and adds a migration under version 2, and the overrides report the
 * name, version and flags DBFlow reads when it opens the database. The definition holds no state
 * of its own beyond what those calls register.
 */
package unnamed;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.welroto.yiqiu.bean.BlogDetails_Table;
import com.welroto.yiqiu.bean.DivisionModel_Table;

/**
 * The app's one database ("AppDatabase.db"), as DBFlow's processor would generate its definition:
 * every table adapter of the app is registered here, and version 2 adds AllDefaultModel's
 * defaultPosition and date columns (PositionDateMigration) to a database made by version 1.
 */
public final class AppDatabase extends DatabaseDefinition {

    public static final String NAME = "AppDatabase";
    public static final int VERSION = 2;

    public AppDatabase(DatabaseHolder holder) {
        // Each adapter is built with this definition and registered with the holder, so lookups by
        // model class lead to this database.
        addModelAdapter(new AllDefaultModelAdapter(this), holder);
        addModelAdapter(new DivisionDefaultStatusAdapter(this), holder);
        addModelAdapter(new EvenRedModelAdapter(this), holder);
        addModelAdapter(new ExpertsModelTable(this), holder);
        addModelAdapter(new HitModelTable(this), holder);
        addModelAdapter(new InfoConfig2ModelTable(this), holder);
        addModelAdapter(new Message2ModelTable(this), holder);
        addModelAdapter(new ProfitModelTable(this), holder);
        addModelAdapter(new Score2ModelAdapter(this), holder);
        addModelAdapter(new SweetTipAdapter(this), holder);
        addModelAdapter(new Token2ModelAdapter(this), holder);
        addModelAdapter(new UnscrambleOrderModelAdapter(this), holder);
        addModelAdapter(new UserConfig2ModelTable(this), holder);
        addModelAdapter(new UserInfoQqTable(this), holder);
        addModelAdapter(new Voice2ModelTable(this), holder);
        addModelAdapter(new BlogDetails_Table(this), holder);
        addModelAdapter(new DivisionModel_Table(this), holder);

        // Registered under version number 2, the same as VERSION; a later schema change needs a
        // higher VERSION and a migration under that number.
        addMigration(2, new PositionDateMigration(AllDefaultModel.class));
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public final String getDatabaseName() {
        return NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        // Comparing this with the version stored in an existing database file is what makes DBFlow
        // upgrade it.
        return VERSION;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        // false: foreign key constraints are not switched on for this database.
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        // Neither consistency checks nor a backup copy of the database are made.
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }
}
