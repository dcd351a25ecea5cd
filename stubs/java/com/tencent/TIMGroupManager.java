// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// Group membership: every group is open, so joining always succeeds (on the main thread).
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callBack) {
        TIMManager.onMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }
}
