package cn.garrotro.miao.custom.activity;

/**
 * 自定义状态栏样式
 */
public abstract class CustomStatusBarActivity extends MiaoActivity {

}
