// Stand-in for Huawei's update SDK: the upgrade an update check finds (this stand-in finds none).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
