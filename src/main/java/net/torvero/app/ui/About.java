/*
 * Shows the app's about screen: the header title, the installed version name read from the package
 * manager, and a channel string from preferences. The update button is wired to a separate click
 * listener, and the header's return action closes the screen. Analytics pause and resume calls are
 * forwarded on each lifecycle change. A static helper parses an XML stream and returns the text of
 * its first "entry" element, and readAsset feeds it a file opened from the app assets.
 */
package net.torvero.app.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.velsaro.app.widget.HeaderView;
import net.torvero.util.PreferencesHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 关于界面
 */
public class About extends BaseActivity implements HeaderView.OnHeaderViewListener
{
	private HeaderView headerView;

	private TextView versionText;
	private Button updateButton;

	private TextView channelText;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("关于妙");
		headerView.setHeaderViewListener(this);

		// The channel lookup sits in the same try block as the package lookup, so if
		// getPackageInfo throws, neither the version text nor the channel text is set.
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
			versionText = (TextView) findViewById(R.id.about_version);
			versionText.setText("版本："+info.versionName);
			// 显示渠道信息
			PreferencesHelper sp = new PreferencesHelper(this);
			// "guanfang" is shown when no APK_CHANNEL preference has been stored.
			String apkChaanel = sp.getString("APK_CHANNEL","guanfang");
			channelText = (TextView) findViewById(R.id.tv_about_channel);
			channelText.setText(apkChaanel);			

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}		
		
		updateButton = (Button) findViewById(R.id.about_update);
		updateButton.setOnClickListener(new AboutUpdateClickListener(this));		
		
	}

	/**
	 * @description 读取 assets 下的 xml 文件，返回第一个 entry 节点的文本
	 * @param url assets 中的文件路径
	 * @return entry 文本，失败时为空字符串
	 */
	public String readAsset(String url) {
		String str = "";
		InputStream is = null;
		// Any failure while opening or parsing leaves str as the empty string, including
		// exceptions that readEntryFromStream does not catch itself. The stream is closed in
		// finally either way.
		try {
			is = getResources().getAssets().open(url);
			str = readEntryFromStream(is);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return str;
	}

	public static String readEntryFromStream(InputStream input) {
        DocumentBuilderFactory dbF = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder documentBuilder = dbF.newDocumentBuilder();
            Document document = documentBuilder.parse(input);
            Element rootElement = document.getDocumentElement();

            NodeList entries = rootElement.getElementsByTagName("entry");
            // The loop returns on its first pass, so only the first entry element counts. With no
            // entries it falls through to the empty string. For
            // <root><entry>abc</entry><entry>x</entry></root> the result is "abc".
            for (int i = 0; i < entries.getLength(); i++) {
                Element entry = (Element) entries.item(i);

                // Returns the value of the entry's first child node, which is its text when the
                // entry begins with text.
                return entry.getFirstChild().getNodeValue();
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onReturnClick() {
		this.finish();
	}

	@Override
	public void onMenuClick() {
		
	}
}
