/*
 * Empty abstract class that declares no fields or methods.
 */
package ir.zennovik.crm.intr;

public abstract class CrmAbstractBase {

}
