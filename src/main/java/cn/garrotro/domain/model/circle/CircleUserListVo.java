/*
 * One page of circle users: the user list, whether another page exists, and the page number to
 * request next.
 */
package cn.garrotro.domain.model.circle;

import java.util.List;

public class CircleUserListVo {

    public int nextPage;
    public boolean hasNextPage;
    public List<CircleUserVO> list;

    public CircleUserListVo(int nextPage, boolean hasNextPage, List<CircleUserVO> list) {
        this.nextPage = nextPage;
        this.hasNextPage = hasNextPage;
        this.list = list;
    }

}
