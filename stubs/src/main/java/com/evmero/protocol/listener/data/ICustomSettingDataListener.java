// Stand-in for the watch protocol SDK (com.evmero.protocol, not served): hears the watch's custom settings.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.settings.CustomSettingData;

public interface ICustomSettingDataListener extends IListener {
    void OnSettingDataChange(CustomSettingData data);
}
