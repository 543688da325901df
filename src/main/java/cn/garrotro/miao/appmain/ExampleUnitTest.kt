/*
 * Declares an empty class with no members or tests.
 */
package cn.garrotro.miao.appmain

class ExampleUnitTest {

}
