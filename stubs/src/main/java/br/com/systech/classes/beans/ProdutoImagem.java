/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Imagem de um produto (tabela PRODUTO_IMAGEM); o código é o do produto.
 */
@Getter
@Setter
public class ProdutoImagem {

    private int codigo;
    private byte[] imagem;

    public ProdutoImagem() {
    }
}
