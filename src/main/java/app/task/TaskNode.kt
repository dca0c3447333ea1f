/*
 * Builds a node that runs in one of two modes, chosen by its constructor. In the default mode,
 * head and lock are the first and last children of an intrusive doubly linked list, previous and
 * next are sibling links, and parent is the owning node. In the executor mode, parent holds a
 * TaskRunner, head the application context, lock a monitor, previous a set of entries, and next
 * the current state. In that mode updateState dispatches work through the runner.
 */
package app.task

import android.content.Context
import W.DispatchTask
import X2.RichTextBuilder
import j3.TaskRunner
import q2.ExecutorHolder

abstract class TaskNode {

    @JvmField
    val type: Int

    @JvmField
    var parent: Any?
    @JvmField
    var head: Any?
    @JvmField
    var lock: Any?
    @JvmField
    var previous: Any?
    @JvmField
    var next: Any?

    constructor() {
        type = TYPE_DEFAULT

        parent = null

        head = null
        lock = null

        previous = null
        next = null
    }

    /**
     * Only nodes built this way have the lock and set that updateState and execute require.
     */
    constructor(context: Context, taskExecutor: TaskRunner) {
        type = TYPE_EXECUTOR
        parent = taskExecutor
        head = context.applicationContext
        lock = Any()
        previous = LinkedHashSet<Any?>()
        next = null
    }

    abstract fun getValue(): Any?

    open val description: String
        get() = ""

    open fun setParent(newParent: TaskNode?) {
        parent = newParent
    }

    open fun getParent(): TaskNode? {
        return parent as TaskNode?
    }

    /**
     * Detaches the node from any earlier parent, then links it after the current tail. For
     * example, appending A to an empty node sets head and lock to A, and appending B then sets
     * A.next to B, B.previous to A and lock to B.
     */
    open fun append(node: TaskNode?) {
        node!!.unlink()
        node.setParent(this)
        val tail = lock as TaskNode?
        if (tail != null) {
            tail.next = node
            node.previous = tail
            lock = node
        } else {
            lock = node
            head = lock
        }
    }

    /**
     * Relinks the neighbours or the parent's head or tail around this node, then clears its own
     * links. For example, removing B from A-B-C leaves A.next as C and C.previous as A.
     */
    open fun unlink() {
        val prev = previous as TaskNode?
        if (prev != null) {
            prev.next = next
        } else {
            val parent = parent as TaskNode?
            if (parent != null) {
                parent.head = next
            }
        }
        if (next != null) {
            (next as TaskNode).previous = prev
        } else {
            val parent = parent as TaskNode?
            if (parent != null) {
                parent.lock = prev
            }
        }
        parent = null
        next = null
        previous = null
    }


    /**
     * Works only when parent is a TaskRunner, which is the case only for executor-mode nodes.
     */
    protected fun execute(task: DispatchTask) =
        ((parent as TaskRunner).executor as ExecutorHolder).execute(task)

    override fun toString(): String {
        return when (type) {
            TYPE_DEFAULT -> javaClass.simpleName + "{" + description + "}"
            TYPE_EXECUTOR -> super.toString()
            else -> super.toString()
        }
    }

    abstract fun start()

    abstract fun stop()


// Which of the two constructors built this node; selects the toString form.
    private val TYPE_DEFAULT = 0
    private val TYPE_EXECUTOR = 1


    abstract fun execute2(builder: RichTextBuilder)
    /**
     * Default-mode nodes have a null lock, so this throws NullPointerException. Dispatch happens
     * only when the state changes, except that a stored null always dispatches, even when newState
     * is also null.
     */
    fun updateState(newState: Any?) {
        synchronized(lock!!) {
            if (next == null || next != newState) {
                next = newState
                // Copying the set gives the task a fixed snapshot in insertion order while the set
                // stays open to later changes.
                val uniqueResults = (previous as LinkedHashSet<*>).toList()
                execute(
                    DispatchTask(
                        uniqueResults,
                        18,
                        this
                    )
                )
            }
        }
    }

}
