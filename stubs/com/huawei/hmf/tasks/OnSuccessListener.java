// Stand-in for Huawei's task library (hmf.tasks): told the result when a Task succeeds.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
