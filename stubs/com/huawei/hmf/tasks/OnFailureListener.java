// Stand-in for Huawei's task library (hmf.tasks): told the failure when a Task fails.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
