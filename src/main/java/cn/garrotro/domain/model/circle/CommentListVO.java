/*
 * Declares no fields or methods, so instances carry no data.
 */
package cn.garrotro.domain.model.circle;

public class CommentListVO {
}
