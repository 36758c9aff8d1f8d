package cn.cloudwalk.callback;

/** Stand-in for the CloudWalk liveness engine's liveness callback (the engine is native and licensed). */
public interface LivessCallBack {
    void detectReady();

    void detectInfo(int status);

    void detectLivess(int livessStatus, byte[] image);

    void detectFinished();

    void onActionNotStandard(int status);
}
