package galrador.softwareupdate.update;

/**
 * The outcome of one UpdateChecker.checkForUpdate call: exactly one method is called.
 */
public interface UpdateListener {
    void onUpdateAvailable(String newVersion, String fileSize);

    /**
     * Called only in mode 2, in place of onUpdateAvailable.
     */
    void onUpdateReady(String newVersion, String fileSize);

    /**
     * newVersion equals the current version here.
     */
    void onNoUpdate(String newVersion, String fileSize);

    void onAppUnpublished();

    void onError();

    void onNetworkError();

    void onStoreError();
}
