/*
 * Describes pointer input by key, extraKey and handler, creating kx9 nodes from them and copying
 * them into existing nodes on update. A node is reset through G0 only when a key changes or the
 * handler's class changes.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class PointerInputElement(
    val key: Any,
    val extraKey: Any?=null,
    val handler: PointerInputEventHandler

):se6<kx9>(){

    override fun d(): kx9 {
        return kx9(key,extraKey,handler)
    }

    override fun e(node: kx9) {
        val sameKey = node.Z == key
        node.Z = key
        // Restart is needed when extraKey differs or key differs; swapping in a handler of the
        // same class just replaces it without a reset.
        val restart = if (node.a0 != extraKey) true else !sameKey
        node.a0 = extraKey
        val handlerChanged = node.b0.javaClass != handler.javaClass
        if (handlerChanged || restart) node.G0()
        node.b0 = handler
    }

    override fun equals(other: Any?): Boolean {
        if (this===other){
            return true
        }
        if (other is PointerInputElement){
            return this.key==other.key && this.extraKey==other.extraKey && this.handler ===other.handler
        }
        return false
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31*result+(extraKey?.hashCode() ?: 0)
        // Multiplying by 961, which is 31 squared, mixes the handler hash as if another field sat
        // between it and extraKey.
        result = 961*result+handler.hashCode()
        return result
    }
}
