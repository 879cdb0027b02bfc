package m;

/** Stand-in for appcompat's MenuPresenter.Callback. */
public interface w_2 {
    void a(l_2 menu, boolean closeAll);

    boolean k(l_2 menu);
}
