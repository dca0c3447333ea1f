/*
 * Final, empty subclass of MarkerBase that adds no members.
 */
package ir.zennovik.crm.intr;

public final class CrmDefaultMessage extends MarkerBase {

}
