package com.bytedance.bdp.bdpplatform;

import com.bytedance.bdp.bdpplatform.depend.AccountDepend;
import com.bytedance.bdp.bdpplatform.depend.AdDepend;
import com.bytedance.bdp.bdpplatform.depend.AppLogDepend;
import com.bytedance.bdp.bdpplatform.depend.DeviceDepend;
import com.bytedance.bdp.bdpplatform.depend.MediaDepend;
import com.bytedance.bdp.bdpplatform.depend.ShareDepend;

/**
 * Stand-in for the mini-game platform's config: the host config plus the host's hooks, built by
 * a_3 (a = account, b = ads, c = device, e = app log, f = share, g = media).
 */
public class a_2 extends BaseConfig {
    AccountDepend accountDepend;
    AdDepend adDepend;
    DeviceDepend deviceDepend;
    AppLogDepend appLogDepend;
    ShareDepend shareDepend;
    MediaDepend mediaDepend;

    public static class a_3 extends BaseBuilder<a_3, a_2> {
        private final a_2 depends = new a_2();

        public a_3 a(AccountDepend depend) {
            depends.accountDepend = depend;
            return this;
        }

        public a_3 b(AdDepend depend) {
            depends.adDepend = depend;
            return this;
        }

        public a_3 c(DeviceDepend depend) {
            depends.deviceDepend = depend;
            return this;
        }

        public a_3 e(AppLogDepend depend) {
            depends.appLogDepend = depend;
            return this;
        }

        public a_3 f(ShareDepend depend) {
            depends.shareDepend = depend;
            return this;
        }

        public a_3 g(MediaDepend depend) {
            depends.mediaDepend = depend;
            return this;
        }

        @Override
        protected a_2 newConfig() {
            return new a_2();
        }

        @Override
        public a_2 build() {
            a_2 config = super.build();
            config.accountDepend = depends.accountDepend;
            config.adDepend = depends.adDepend;
            config.deviceDepend = depends.deviceDepend;
            config.appLogDepend = depends.appLogDepend;
            config.shareDepend = depends.shareDepend;
            config.mediaDepend = depends.mediaDepend;
            return config;
        }
    }
}
