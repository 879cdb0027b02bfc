package o5;

/** Stand-in for Material's snackbar manager callback: show, and dismiss with an event code. */
public interface e {
    void a();

    void b(int event);
}
