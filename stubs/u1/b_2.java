package u1;

/** Stand-in for androidx's SupportSQLiteOpenHelper. */
public interface b_2 {
}
