package com.eltator.gamesdk.net.model;

/**
 * 旧接口（passport.php）只关心成功与否的返回，调用方不读取其中字段
 */
public class BaseData {
}
