/*
 * Walks an element tree depth-first, recording each element's id and value text into the given
 * map, which is also the return value.
 */
package ir.zennovik.appsansdk.utils;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.ElementGroup;

import java.util.ArrayList;
import java.util.Map;

public class InputsMapUtils
{
    public static Map<String, String> getInputsMap(Map<String, String> inputsMap, ArrayList<Element> elements)
    {
        for(Element element: elements)
        {
            // Null or empty ids are skipped, but those elements' children are still visited. A
            // later duplicate id overwrites the earlier one, and a null value gives "".
            if(element.getId()!=null && element.getId().length()>0)
                inputsMap.put(element.getId(), element.getValue()!=null&&element.getValue().getValue()!=null?element.getValue().toString():"");
            if(element instanceof ElementGroup)
                getInputsMap(inputsMap, ((ElementGroup)element).getChildren());
        }
        return inputsMap;
    }
}
