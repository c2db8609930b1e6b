package unnamed;

public interface ProgressListener
{
    void onResult(final ProgressResult result);

    void onStart();

    void onFinish();
}
