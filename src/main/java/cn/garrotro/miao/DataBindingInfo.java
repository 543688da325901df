/*
 * Empty marker class whose annotation records data-binding build information for this package.
 */
package cn.garrotro.miao;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
