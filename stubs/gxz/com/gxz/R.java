// Stand-in for the R class of the library with package com.gxz (named by the code only for this id): mapped to the app's id.
package com.gxz;

public final class R {
    public static final class id {
        public static final int scrollView = com.renbeza.liuliangdaren.R.id.scrollView;
    }
}
