package com.alteto.components.util.enum_;

/**
 * Structure d'une valeur d'enumeration. C'est-a-dire que l'enumeration garde un
 * index et un nom
 */
public interface EnumIF {

  /**
   * Retourner le nom Associer a cette valeur enumeration
   * 
   * @return Nom de la valeur d'enumeration
   */
  public String getName();

  /**
   * Retourner l'index associer a cette valeur d'enumeration
   * 
   * @return Retourner l'index associer a cette valeur d'enumeration
   */
  public int indexOf();
}
