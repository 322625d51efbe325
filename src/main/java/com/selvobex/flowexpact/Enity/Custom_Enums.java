/*
 * Pairs each settings row with a drawable resource id and a label, read through getImgs and getT1;
 * SettingsTest clicks rows by position, which only works while the constants keep this order,
 * CONTACT at 0 through SETTING at 6.
 */
package com.selvobex.flowexpact.Enity;

import com.selvobex.flowexpact.R;

public class Custom_Enums {
    //设置页的各行，顺序与 Set 的点击分支一致
    public enum Set_Enity {
        CONTACT(R.drawable.set_contact, "联系我们"),
        MARKET(R.drawable.set_market, "应用市场"),
        SERVER(R.drawable.set_server, "服务协议"),
        PRIVATE(R.drawable.set_private, "隐私政策"),
        SHARE_LIST(R.drawable.set_list, "个人信息收集清单"),
        SHARE_SDK(R.drawable.set_sdk, "第三方SDK共享清单"),
        SETTING(R.drawable.set_setting, "设置");

        private final int imgs;
        private final String t1;

        Set_Enity(int imgs, String t1) {
            this.imgs = imgs;
            this.t1 = t1;
        }

        public int getImgs() {
            return imgs;
        }

        public String getT1() {
            return t1;
        }
    }
}
