/*
 * Wraps the backup domain reply as a map from host name to a list of fallback address strings.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;
import java.util.Map;

/**
 * 备用域名的返回（BaseService 保存）：data 以主机名为键，值为该主机的备用地址（"https://host"）
 */
public class BackupDomainUrlBean extends BaseDataV2 {

    private Map<String, List<String>> data;

    public Map<String, List<String>> getData() {
        return data;
    }
}
