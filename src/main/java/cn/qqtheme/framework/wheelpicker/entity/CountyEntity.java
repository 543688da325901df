/*
 * The lowest address level: a code and a name, with the name as the wheel text and no lower level.
 */
package cn.qqtheme.framework.wheelpicker.entity;

import cn.qqtheme.framework.wheelview.contract.TextProvider;

/**
 * 区县：代码和名称
 */
public class CountyEntity implements TextProvider {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String provideItemText() {
        return name;
    }
}
