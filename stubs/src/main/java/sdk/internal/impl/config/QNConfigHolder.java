// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// holds the SDK's current settings.
package sdk.internal.impl.config;

import com.qn.device.out.QNConfig;

public class QNConfigHolder {
    private static final QNConfigHolder INSTANCE = new QNConfigHolder();
    private QNConfig config;

    public static QNConfigHolder getInstance() {
        return INSTANCE;
    }

    public QNConfig getConfig() {
        return config;
    }

    public void setConfig(QNConfig config) {
        this.config = config;
    }
}
