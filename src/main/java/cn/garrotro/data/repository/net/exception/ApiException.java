/*
 * Unchecked exception for an error the server reports, holding its numeric code and message text;
 * ExceptionHandle turns it into a ResponeThrowable with the same code.
 */
package cn.garrotro.data.repository.net.exception;

/*
======================================================================================
主类功能描述：api异常类
======================================================================================
*/
public class ApiException extends RuntimeException {

    private int erroCode;               //返回错误码
    private String erroMsg;             //返回错误提示语

    /**
     * Calls the no-argument super constructor, so getMessage() stays null; read the text through
     * getErroMsg().
     */
    public ApiException(int erroCode, String erroMsg) {
        this.erroCode = erroCode;
        this.erroMsg = erroMsg;
    }

    public int getErroCode() {
        return erroCode;
    }

    public String getErroMsg() {
        return erroMsg;
    }

    public void setErroCode(int erroCode) {
        this.erroCode = erroCode;
    }

    public void setErroMsg(String erroMsg) {
        this.erroMsg = erroMsg;
    }
}
