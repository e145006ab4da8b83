// Stand-ins for androidx.collection's list and set whose toString DispatchLambda kinds 4 and 5 build.
package collection

class ElementList : ArrayList<Any?>()

class ElementSet : LinkedHashSet<Any?>()
