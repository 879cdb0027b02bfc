package n1;

/** Stand-in for androidx ProfileInstaller's DiagnosticsCallback. */
public interface d_2 {
    void l();

    void n(int result, Object data);
}
