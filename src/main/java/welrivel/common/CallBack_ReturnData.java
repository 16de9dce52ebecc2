/*
 * Generic one-method callback that hands a single value of type T back to its caller.
 */
package welrivel.common;

public interface CallBack_ReturnData<T> {
    void dataReturned(T t);
}
