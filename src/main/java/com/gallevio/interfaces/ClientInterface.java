/*
 * Empty interface; NutritionClientManager only stores an instance of it.
 */
package com.gallevio.interfaces;

public interface ClientInterface {
}
