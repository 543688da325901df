/*
 * String constants naming the custom permissions declared for this application, which are used for
 * delivering push messages and guarding the push content provider.
 */
package cn.garrotro.miao;

public final class Manifest {
  public static final class permission {
    public static final String MESSAGE = "cn.garrotro.miao.push.permission.MESSAGE";

    public static final String JPUSH_MESSAGE = "cn.garrotro.miao.permission.JPUSH_MESSAGE";

    public static final String C2D_MESSAGE = "cn.garrotro.miao.permission.C2D_MESSAGE";

    /**
     * Unlike the other names, this value starts with the push service's prefix and ends with the
     * application id.
     */
    public static final String miao = "getui.permission.GetuiService.cn.garrotro.miao";

    public static final String PROCESS_PUSH_MSG = "cn.garrotro.miao.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "cn.garrotro.miao.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "cn.garrotro.miao.permission.PUSH_WRITE_PROVIDER";

    public static final String MIPUSH_RECEIVE = "cn.garrotro.miao.permission.MIPUSH_RECEIVE";
  }
}
