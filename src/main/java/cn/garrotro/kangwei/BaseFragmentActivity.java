package cn.garrotro.kangwei;

/** The health record's host screens' base: a CommonActivity. */
public abstract class BaseFragmentActivity extends CommonActivity {
}
