package cn.garrotro.miao.oldnet;

/**
 * 返回体为 JSON 的 {@link HttpRequest}
 */
public interface DomRequest extends HttpRequest {
}
