// Stand-in for Huawei's task library (hmf.tasks): told when a Task completes, either way.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
