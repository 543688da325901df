package cn.qqtheme.framework.wheelpicker.contract;

/**
 * 载入地址 JSON 并交给 parser 解析，结果交给 listener
 */
public interface AddressJsonLoader {
    void loadJson(AddressDataLoadListener listener, AddressJsonParser parser);
}
