/*
 * Inserts, updates and deletes products, customers, companies, users, permissions, stock,
 * barcodes, images, card operators and related rows in the database that ConexaoCAIXA.conexao()
 * hands out, and reads back a few single values and the DOMINIOSSYNC_CONFIG queue. Each public
 * method gets a connection, keeps it and its statement in the two shared instance fields, binds
 * values by position, runs one statement and closes both in its finally block. Most methods pass a
 * ClassNotFoundException or SQLException to buildMessageLog, which logs the SQL and the object and
 * then throws SyncCaixaException, so those failures reach the caller as that exception. Some
 * methods only log or show an error window and return false, 0 or a partial list instead. excluir
 * checks countEmpresas before deleting, and attRegistro sets situacao to 'F' on one queue row.
 */
package br.com.zendavex.dao;

import br.com.biblioteca.BibliotecaDAO;
import br.com.biblioteca.BibliotecaDatas;
import br.com.nfce.classes.beans.enums.Mensagem;
import br.com.nfce.classes.error.ErrorController;
import br.com.financeiro.infra.beans.AdministradoraCartao;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.exceptions.SyncCaixaException;
import br.com.zendavex.main.DominiosSync;
import br.com.systech.classes.beans.Categoria;
import br.com.systech.classes.beans.CidadeIbge;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.CodigoBarras;
import br.com.systech.classes.beans.Crediario;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Produto;
import br.com.systech.classes.beans.ProdutoDerivado;
import br.com.systech.classes.beans.ProdutoEstoque;
import br.com.systech.classes.beans.ProdutoImagem;
import br.com.systech.classes.beans.ProdutoInsumo;
import br.com.systech.classes.beans.Usuario;
import br.com.systech.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.systech.classes.dao.PaisDAO;
import br.com.systech.classes.dao.UfDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Every method reassigns conexao and statment and closes both before it returns, so one instance
 * can serve only one call at a time; overlapping calls on the same instance would close each
 * other's resources.
 */
public class CaixaDAO {

	/**
	 * Set at the start of each method's try block and closed in its finally, so it holds a usable
	 * connection only while a single call is running.
	 */
	private Connection conexao;
	/**
	 * Holds the statement of the call in progress. Because it is an instance field, a call whose
	 * connection step fails may still see the previous call's statement here, and the finally
	 * block then closes it again.
	 */
	private PreparedStatement statment;

	/**
	 * Receives every error text in this class, including the multi-line report that
	 * buildMessageLog builds.
	 */
	private final static Logger LOGGER = LogManager.getLogger(CaixaDAO.class);

	/**
	 * Binds 49 values from produto and runs one INSERT. It returns true once the statement
	 * executes, and the caller's codigo becomes the row's CODIGO. Origem and the tributaria, CST
	 * Simples Nacional, PIS, COFINS and IPI situations are dereferenced without checks. A null in
	 * any of them raises a NullPointerException that is not caught here and reaches the caller
	 * after the finally block closes the resources.
	 */
	public boolean inserir(Produto produto) throws SyncCaixaException {

		// Starts as an empty string so that buildMessageLog still receives a text if the
		// connection step fails before the SQL is built.
		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// The argument 49 is the number of columns in the list above, and also the number of
			// set calls below. Adding or removing a column means changing the column list, this
			// count and the binding block together.
			sql = new StringBuilder()
					.append("INSERT INTO PRODUTO (")
					.append("SITUACAO, DESCRICAO, FORNECEDOR, CATEGORIA, MARCA, UNIDADE, PRECO_COMPRA, MARKUP_VENDA, ")
					.append("MARKUP_MINIMO, PRECO_VENDA, PRECO_MINIMO_VENDA, ESTO_IDEAL, ESTO_MINIMO, PESO, SALDO, ")
					.append("ALERTASALDO, AUDITORIA, USABALANCA, ESERVICO, EPROPRIO, ORIGEM, ")
					.append("CODIGO_SITUACAO_TRIBUTARIA, CODIGO_CST_SIMPLES_NACIONAL, ALIQUOTA_PERCENTUAL, ")
					.append("FCP_PERCENTUAL, MVA_PERCENTUAL, REDBC, REDBCST, DIFERIMENTO, PERCENTUAL_ORIGINARIO, ")
					.append("ALIQUOTA_ADREM_ICMS, ALIQUOTA_ADREM_ICMS_RETENCAO, ALIQUOTA_ADREM_ICMS_RETIDO, ")
					.append("PERCENTUAL_REDUCAO_ADREM, MOTIVO_REDUCAO_ADREM, CFOP, NCM, CEST, ANP, ")
					.append("CODIGO_SITUACAO_PIS, PIS_PERCENTUAL, CODIGO_SITUACAO_COFINS, COFINS_PERCENTUAL, ")
					.append("CODIGO_SITUACAO_IPI, IPI_PERCENTUAL, CODIGO_ENQUADRAMENTO_IPI, EUSOCONSUMO, ")
					.append("INFORMACAO_ADICIONAL, CODIGO")
					.append(") VALUES (")
					.append(BibliotecaDAO.createQuestionParams(49))
					.append(");")
					.toString();
			// Each bound value is sent as a parameter rather than spliced into the text, so
			// descriptions containing quotes need no escaping.
			statment = conexao.prepareStatement(sql);

			// Each set call uses the current index and then increments it, so the order of the
			// lines below decides which column each value lands in. Moving one line shifts every
			// later value into the wrong column.
			int index = 1;
			statment.setString(index++, produto.getSituacao());
			statment.setString(index++, produto.getDescricao());
			// Referenced beans are stored as the text of their codigo, or as SQL null when the
			// reference is absent. For example, a fornecedor with codigo 12 is bound as "12". The
			// same pattern repeats for categoria, marca and unidade.
			statment.setString(index++,
					produto.getFornecedor() != null ? String.valueOf(produto.getFornecedor().getCodigo()) : null);
			statment.setString(index++,
					produto.getCategoria() != null ? String.valueOf(produto.getCategoria().getCodigo()) : null);
			statment.setString(index++,
					produto.getMarca() != null ? String.valueOf(produto.getMarca().getCodigo()) : null);
			statment.setString(index++,
					produto.getUnidade() != null ? String.valueOf(produto.getUnidade().getCodigo()) : null);
			// Prices, markups, stock levels, weight and saldo go through setBigDecimal, so their
			// scale is kept. A null getter result becomes SQL null.
			statment.setBigDecimal(index++, produto.getPreco_compra());
			statment.setBigDecimal(index++, produto.getMarkup_venda());
			statment.setBigDecimal(index++, produto.getMarkup_minimo());
			statment.setBigDecimal(index++, produto.getPreco_venda());
			statment.setBigDecimal(index++, produto.getPreco_minimo_venda());
			statment.setBigDecimal(index++, produto.getEsto_ideal());
			statment.setBigDecimal(index++, produto.getEsto_minimo());
			statment.setBigDecimal(index++, produto.getPeso());
			statment.setBigDecimal(index++, produto.getSaldo());
			statment.setString(index++, produto.getAlertasaldo());
			statment.setString(index++, produto.getAuditoria());
			statment.setString(index++, produto.getUsaBalanca());
			statment.setString(index++, produto.getEServico());
			statment.setString(index++, produto.getEProprio());
			// Unlike the references above, these codes are written as integers and have no null
			// guard.
			statment.setInt(index++, produto.getOrigem().getCodigo());
			statment.setInt(index++, produto.getCodigo_situacao_tributaria().getCodigo());
			statment.setInt(index++, produto.getCodigo_CST_simples_nacional().getCodigo());
			statment.setBigDecimal(index++, produto.getAliquota_percentual());
			statment.setBigDecimal(index++, produto.getFcp_percentual());
			statment.setBigDecimal(index++, produto.getMva_percentual());
			statment.setBigDecimal(index++, produto.getRedBC());
			statment.setBigDecimal(index++, produto.getRedBCST());
			statment.setBigDecimal(index++, produto.getDiferimento());
			statment.setBigDecimal(index++, produto.getPercentual_originario());
			statment.setBigDecimal(index++, produto.getAliquota_adrem_icms());
			statment.setBigDecimal(index++, produto.getAliquota_adrem_icms_retencao());
			statment.setBigDecimal(index++, produto.getAliquota_adrem_icms_retido());
			statment.setBigDecimal(index++, produto.getPercentual_reducao_adrem());
			// The motivo, CFOP, NCM and CEST references use the same null-or-text rule as
			// fornecedor. NCM takes its value from getCodigoNcm rather than getCodigo.
			statment.setString(index++, produto.getMotivo_reducao_adrem() != null
					? String.valueOf(produto.getMotivo_reducao_adrem().getCodigo()) : null);
			statment.setString(index++, produto.getCfop() != null ? String.valueOf(produto.getCfop().getCodigo()) : null);
			statment.setString(index++, produto.getNcm() != null ? String.valueOf(produto.getNcm().getCodigoNcm()) : null);
			statment.setString(index++, produto.getCest() != null ? String.valueOf(produto.getCest().getCodigo()) : null);
			// The ANP code is already text, so it is bound as it is, with no String.valueOf.
			statment.setString(index++, produto.getAnp() != null ? produto.getAnp().getCodigo() : null);
			statment.setInt(index++, produto.getCodigo_situacao_pis().getCodigo());
			statment.setBigDecimal(index++, produto.getPis_percentual());
			statment.setInt(index++, produto.getCodigo_situacao_cofins().getCodigo());
			statment.setBigDecimal(index++, produto.getCofins_percentual());
			statment.setInt(index++, produto.getCodigo_situacao_ipi().getCodigo());
			statment.setBigDecimal(index++, produto.getIpi_percentual());
			statment.setString(index++, produto.getCodigo_enquadramento_ipi() != null
					? String.valueOf(produto.getCodigo_enquadramento_ipi().getCodigo()) : null);
			// The boolean flag is stored as "S" for true and "N" for false, while the other flags
			// above are copied as the strings the bean already holds.
			statment.setString(index++, produto.isEUsoConsumo() ? "S" : "N");
			statment.setString(index++, produto.getInformacaoAdicional());
			// CODIGO is the last column in the list, so the product's own code is bound last, as
			// value 49.
			statment.setInt(index++, produto.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			// buildMessageLog always throws SyncCaixaException, so an SQL failure leaves this
			// method as that exception after the finally block runs.
			buildMessageLog(ex, "INSERT PRODUTO", sql, produto);
		} finally {
			// Closes the statement before the connection. If either close fails, buildMessageLog
			// throws from inside the finally block, and that exception replaces a true result that
			// was about to be returned.
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT PRODUTO", sql, produto);
			}
		}
		return false;
	}

	/**
	 * Writes the same 49 values as inserir(Produto), in the same order, with codigo last to fill
	 * WHERE CODIGO = ?. It returns true whenever the statement runs, including when no row has
	 * that codigo and nothing changes.
	 */
	public boolean alterar(Produto produto) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// The 48 SET placeholders plus the WHERE placeholder line up one-to-one with the
			// binding block below. The order of both lists must stay in step with the INSERT
			// above, because the two binding blocks are kept identical.
			sql = new StringBuilder()
					.append("UPDATE PRODUTO SET ")
					.append("SITUACAO = ?, DESCRICAO = ?, FORNECEDOR = ?, CATEGORIA = ?, MARCA = ?, UNIDADE = ?, ")
					.append("PRECO_COMPRA = ?, MARKUP_VENDA = ?, MARKUP_MINIMO = ?, PRECO_VENDA = ?, ")
					.append("PRECO_MINIMO_VENDA = ?, ESTO_IDEAL = ?, ESTO_MINIMO = ?, PESO = ?, SALDO = ?, ")
					.append("ALERTASALDO = ?, AUDITORIA = ?, USABALANCA = ?, ESERVICO = ?, EPROPRIO = ?, ORIGEM = ?, ")
					.append("CODIGO_SITUACAO_TRIBUTARIA = ?, CODIGO_CST_SIMPLES_NACIONAL = ?, ")
					.append("ALIQUOTA_PERCENTUAL = ?, FCP_PERCENTUAL = ?, MVA_PERCENTUAL = ?, REDBC = ?, ")
					.append("REDBCST = ?, DIFERIMENTO = ?, PERCENTUAL_ORIGINARIO = ?, ALIQUOTA_ADREM_ICMS = ?, ")
					.append("ALIQUOTA_ADREM_ICMS_RETENCAO = ?, ALIQUOTA_ADREM_ICMS_RETIDO = ?, ")
					.append("PERCENTUAL_REDUCAO_ADREM = ?, MOTIVO_REDUCAO_ADREM = ?, CFOP = ?, NCM = ?, ")
					.append("CEST = ?, ANP = ?, CODIGO_SITUACAO_PIS = ?, PIS_PERCENTUAL = ?, ")
					.append("CODIGO_SITUACAO_COFINS = ?, COFINS_PERCENTUAL = ?, CODIGO_SITUACAO_IPI = ?, ")
					.append("IPI_PERCENTUAL = ?, CODIGO_ENQUADRAMENTO_IPI = ?, EUSOCONSUMO = ?, ")
					.append("INFORMACAO_ADICIONAL = ? WHERE CODIGO = ?;")
					.toString();
			statment = conexao.prepareStatement(sql);

			// The index counter makes the final call land on the WHERE CODIGO placeholder; any
			// line added above it moves the key.
			int index = 1;
			statment.setString(index++, produto.getSituacao());
			statment.setString(index++, produto.getDescricao());
			statment.setString(index++,
					produto.getFornecedor() != null ? String.valueOf(produto.getFornecedor().getCodigo()) : null);
			statment.setString(index++,
					produto.getCategoria() != null ? String.valueOf(produto.getCategoria().getCodigo()) : null);
			statment.setString(index++,
					produto.getMarca() != null ? String.valueOf(produto.getMarca().getCodigo()) : null);
			statment.setString(index++,
					produto.getUnidade() != null ? String.valueOf(produto.getUnidade().getCodigo()) : null);
			statment.setBigDecimal(index++, produto.getPreco_compra());
			statment.setBigDecimal(index++, produto.getMarkup_venda());
			statment.setBigDecimal(index++, produto.getMarkup_minimo());
			statment.setBigDecimal(index++, produto.getPreco_venda());
			statment.setBigDecimal(index++, produto.getPreco_minimo_venda());
			statment.setBigDecimal(index++, produto.getEsto_ideal());
			statment.setBigDecimal(index++, produto.getEsto_minimo());
			statment.setBigDecimal(index++, produto.getPeso());
			statment.setBigDecimal(index++, produto.getSaldo());
			statment.setString(index++, produto.getAlertasaldo());
			statment.setString(index++, produto.getAuditoria());
			statment.setString(index++, produto.getUsaBalanca());
			statment.setString(index++, produto.getEServico());
			statment.setString(index++, produto.getEProprio());
			statment.setInt(index++, produto.getOrigem().getCodigo());
			statment.setInt(index++, produto.getCodigo_situacao_tributaria().getCodigo());
			statment.setInt(index++, produto.getCodigo_CST_simples_nacional().getCodigo());
			statment.setBigDecimal(index++, produto.getAliquota_percentual());
			statment.setBigDecimal(index++, produto.getFcp_percentual());
			statment.setBigDecimal(index++, produto.getMva_percentual());
			statment.setBigDecimal(index++, produto.getRedBC());
			statment.setBigDecimal(index++, produto.getRedBCST());
			statment.setBigDecimal(index++, produto.getDiferimento());
			statment.setBigDecimal(index++, produto.getPercentual_originario());
			statment.setBigDecimal(index++, produto.getAliquota_adrem_icms());
			statment.setBigDecimal(index++, produto.getAliquota_adrem_icms_retencao());
			statment.setBigDecimal(index++, produto.getAliquota_adrem_icms_retido());
			statment.setBigDecimal(index++, produto.getPercentual_reducao_adrem());
			statment.setString(index++, produto.getMotivo_reducao_adrem() != null
					? String.valueOf(produto.getMotivo_reducao_adrem().getCodigo()) : null);
			statment.setString(index++, produto.getCfop() != null ? String.valueOf(produto.getCfop().getCodigo()) : null);
			statment.setString(index++, produto.getNcm() != null ? String.valueOf(produto.getNcm().getCodigoNcm()) : null);
			statment.setString(index++, produto.getCest() != null ? String.valueOf(produto.getCest().getCodigo()) : null);
			statment.setString(index++, produto.getAnp() != null ? produto.getAnp().getCodigo() : null);
			statment.setInt(index++, produto.getCodigo_situacao_pis().getCodigo());
			statment.setBigDecimal(index++, produto.getPis_percentual());
			statment.setInt(index++, produto.getCodigo_situacao_cofins().getCodigo());
			statment.setBigDecimal(index++, produto.getCofins_percentual());
			statment.setInt(index++, produto.getCodigo_situacao_ipi().getCodigo());
			statment.setBigDecimal(index++, produto.getIpi_percentual());
			statment.setString(index++, produto.getCodigo_enquadramento_ipi() != null
					? String.valueOf(produto.getCodigo_enquadramento_ipi().getCodigo()) : null);
			statment.setString(index++, produto.isEUsoConsumo() ? "S" : "N");
			statment.setString(index++, produto.getInformacaoAdicional());
			// Binds the key for the WHERE clause. A product with codigo 0 would simply match no
			// row and still return true.
			statment.setInt(index++, produto.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE PRODUTO", sql, produto);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE PRODUTO", sql, produto);
			}
		}
		return false;
	}

	/**
	 * Runs an UPDATE whose SET list and conditions are supplied as raw text. Failures are logged,
	 * not thrown, so the result is false both on an SQL error and when the row count is not
	 * exactly one.
	 */
	public boolean alterarSQL(String tabela, String sql_update) throws SyncCaixaException {
		String sql = "";

		try {
			conexao = ConexaoCAIXA.conexao();

			// Both parts are joined into the statement with no bound values. For example, tabela
			// "PRODUTO" and sql_update "SALDO = 0 WHERE CODIGO = 5" give "UPDATE PRODUTO SET SALDO
			// = 0 WHERE CODIGO = 5". The caller must supply correct SQL, including any WHERE
			// clause.
			sql = "UPDATE " + tabela + " SET " + sql_update;

			statment = conexao.prepareStatement(sql);
			int executeUpdate = statment.executeUpdate();
			// True only when exactly one row changed. A WHERE that matches no rows returns false,
			// and one that matches three rows also returns false even though all three were
			// updated.
			return executeUpdate == 1;
		} catch (ClassNotFoundException | SQLException ex) {
			// Only the exception is logged here, not the SQL text, and execution continues to the
			// final return false.
			LOGGER.error(ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
			}
		}
		return false;
	}

	/**
	 * Executes the given text as one complete statement with no parameters, so the caller builds
	 * the whole INSERT or other command. It returns true only for a row count of exactly one.
	 * Errors are logged together with the statement text and produce false instead of an
	 * exception.
	 */
	public boolean inserirSQL(String sql_update) throws SyncCaixaException {
		try {
			conexao = ConexaoCAIXA.conexao();

			statment = conexao.prepareStatement(sql_update);
			int executeUpdate = statment.executeUpdate();
			return executeUpdate == 1;
		} catch (ClassNotFoundException | SQLException ex) {
			// Appends the statement after the exception so the log shows what was sent.
			LOGGER.error(ex + "\n" + sql_update);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex + "\n" + sql_update);
			}
		}
		return false;
	}

	/**
	 * Loads a CIDADE row by CODIGO_CIDADE and fills a CidadeIbge from it. If no row matches, the
	 * result is an empty bean rather than null.
	 */
	public CidadeIbge get(final String codigo) throws SyncCaixaException {

		String sql = "";
		try {
			// Created before the query so that a missing row still yields an object with default
			// fields.
			CidadeIbge cidadeIbge = new CidadeIbge();
			conexao = ConexaoCAIXA.conexao();
			sql = "SELECT * FROM CIDADE WHERE CODIGO_CIDADE = ?";
			statment = conexao.prepareStatement(sql);
			// codigo must be decimal integer text. Null or other text makes parseInt throw a
			// NumberFormatException, which is not caught here and passes to the caller after the
			// finally block.
			statment.setInt(1, Integer.parseInt(codigo));
			ResultSet rs = statment.executeQuery();
			// A while loop rather than an if, so if several rows ever matched, the fields of the
			// last one would overwrite the earlier ones.
			while (rs.next()) {
				cidadeIbge.setCodigo(rs.getInt("codigo_cidade"));
				cidadeIbge.setNome(rs.getString("nome"));
				// New UfDAO and PaisDAO instances turn the uf and codigo_pais text into beans
				// while this method's statement is still open.
				cidadeIbge.setUf(new UfDAO().get(rs.getString("uf")));
				cidadeIbge.setCodigo_ibge(rs.getString("codigo_ibge"));
				cidadeIbge.setPais(new PaisDAO().get(rs.getString("codigo_pais")));
			}
			// The ResultSet is not closed explicitly; closing the statement in the finally block
			// closes it under JDBC rules.
			return cidadeIbge;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "GET CIDADE ", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "GET CIDADE ", sql, codigo);
			}
		}
		return null;
	}

	/**
	 * Returns the CODIGO of the first CAIXA row, or 0 when the table is empty or the query fails,
	 * so callers cannot tell an empty table from an error.
	 */
	public int getCaixa() throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "SELECT CODIGO FROM CAIXA";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			// Only the first row is read. With no ORDER BY, the database decides which row comes
			// first when there are several.
			if (rs.next()) {
				return rs.getInt("CODIGO");
			}
		} catch (ClassNotFoundException | SQLException ex) {
			// Logged without rethrowing, unlike the buildMessageLog path, so the method falls
			// through to return 0.
			LOGGER.error("GET CAIXA " + ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("GET CAIXA " + ex);
			}
		}
		return 0;
	}

	/**
	 * Reports whether any row of tabela has coluna equal to codigo. It gives true on the first
	 * match and false when there is none.
	 */
	public boolean checkTabela(String codigo, String tabela, String coluna) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// Table and column names are placed straight into the text because identifiers cannot
			// be bound. Only codigo is a bound value, so callers must pass real table and column
			// names.
			sql = "SELECT * FROM " + tabela + " WHERE " + coluna + " = ?";
			statment = conexao.prepareStatement(sql);
			// Bound as a string even when the column is numeric, leaving any conversion to the
			// database.
			statment.setString(1, codigo);
			ResultSet rs = statment.executeQuery();
			// One row is enough, so the rest of the result is never read. For example, a codigo
			// present twice still returns true after one fetch.
			if (rs.next()) {
				return true;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "CHECK TABLE", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				// A close failure is only logged here, so it does not override a true result.
				LOGGER.error(ex);
			}
		}
		return false;
	}

	/**
	 * Writes only the description. The CODIGO column is not in the list, so the stored key is
	 * whatever the table assigns, not the bean's codigo.
	 */
	public boolean inserir(Categoria categoria) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "insert into categoria (descricao) values (?)";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, categoria.getDescricao());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "insert categoria", sql, categoria);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "insert categoria", sql, categoria);
			}
		}
		return false;
	}

	/**
	 * Copies a city with the caller's codigo as CODIGO_CIDADE. Both uf and pais must be set,
	 * because their nested values are read without null checks.
	 */
	public boolean inserir(CidadeIbge cidadeIbge) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO CIDADE (CODIGO_CIDADE, NOME, UF, CODIGO_IBGE, CODIGO_PAIS) VALUES (?, ?, ?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, cidadeIbge.getCodigo());
			statment.setString(2, cidadeIbge.getNome());
			// Stores the state's abbreviation text from the Uf bean, the same text that get passes
			// to UfDAO when reading.
			statment.setString(3, cidadeIbge.getUf().getUf());
			statment.setString(4, cidadeIbge.getCodigo_ibge());
			statment.setInt(5, cidadeIbge.getPais().getCodigo());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "insert CIDADE ", sql, cidadeIbge);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "insert CIDADE ", sql, cidadeIbge);
			}
		}
		return false;
	}

	/**
	 * Inserts a barcode row with the caller's codigo and the codigo of its produto. multiplicador
	 * and unidade_medida are stored as the strings the bean holds.
	 */
	public boolean inserir(CodigoBarras codigoBarras) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "insert into codigo_barras_venda (codigo, codigo_produto, codigo_barras, multiplicador, unidade_medida)" +
					"values (?, ?, ?, ?, ?)";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigoBarras.getCodigo());
			// The product reference must be present; a null produto raises a NullPointerException
			// that is not caught here.
			statment.setInt(2, codigoBarras.getProduto().getCodigo());
			statment.setString(3, codigoBarras.getCodigo_barras());
			statment.setString(4, codigoBarras.getMultiplicador());
			statment.setString(5, codigoBarras.getUnidade_medida());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "insert codigo_barras_venda", sql, codigoBarras);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "insert codigo_barras_venda", sql, codigoBarras);
			}
		}
		return false;
	}

	/**
	 * Rewrites every column of a barcode row located by codigo. It returns true even when no row
	 * has that codigo.
	 */
	public boolean alterar(CodigoBarras codigoBarras) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// The two string pieces join with no space before WHERE, leaving "?WHERE"; the
			// placeholder ends the token, so the statement still parses.
			sql = "UPDATE codigo_barras_venda SET codigo_produto = ?, codigo_barras = ?, multiplicador = ?, unidade_medida = ?" +
					"WHERE codigo = ?";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigoBarras.getProduto().getCodigo());
			statment.setString(2, codigoBarras.getCodigo_barras());
			statment.setString(3, codigoBarras.getMultiplicador());
			statment.setString(4, codigoBarras.getUnidade_medida());
			// The row key is bound last to match the WHERE clause, after the four SET values.
			statment.setInt(5, codigoBarras.getCodigo());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE codigo_barras_venda", sql, codigoBarras);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE codigo_barras_venda", sql, codigoBarras);
			}
		}
		return false;
	}

	/**
	 * Deletes the barcode row whose codigo equals the text given. It returns true whether or not a
	 * row existed, because the delete count is ignored.
	 */
	public boolean excluirCB(String codigo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "DELETE FROM codigo_barras_venda WHERE codigo = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "DELETE codigo_barras_venda", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "DELETE codigo_barras_venda", sql, codigo);
			}
		}
		return false;
	}

	/**
	 * Inserts a full customer row with the caller's codigo, covering both the person fields (cpf,
	 * sexo) and the company fields (cnpj, razao, ie). The placeholder count, 26, matches the
	 * column list and the bindings.
	 */
	public boolean inserir(Cliente cliente) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO CLIENTE (ATIVO, CODIGO, CODIGO_CIDADE, NOME, RAZAO, CNPJ, CPF, IE, CEP, ENDERECO, NUMERO, COMPLEMENTO, " +
					"BAIRRO, UF, FONE1, FONE2, EMAIL, OBSERVACAO, LIMITE, SALDO, TIPO, ECLIENTE, EFUNCIONARIO, EFORNECEDOR, ETRANSPORTADOR, SEXO) " +
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
			// Prints the customer's toString to standard output on every call, before the
			// statement is prepared.
			System.out.println(cliente);
			statment = conexao.prepareStatement(sql);
			statment.setString(1, cliente.getAtivo());
			// CODIGO is the second column here, so the key is bound second rather than last as in
			// the UPDATE below.
			statment.setInt(2, cliente.getCodigo());
			// The city is required; only its codigo is stored, and a null city raises an uncaught
			// NullPointerException.
			statment.setInt(3, cliente.getCidadeIbge().getCodigo());
			statment.setString(4, cliente.getNome());
			statment.setString(5, cliente.getRazao());
			statment.setString(6, cliente.getCnpj());
			statment.setString(7, cliente.getCpf());
			statment.setString(8, cliente.getIe());
			statment.setString(9, cliente.getCep());
			statment.setString(10, cliente.getEndereco());
			statment.setString(11, cliente.getNumero());
			statment.setString(12, cliente.getComplemento());
			statment.setString(13, cliente.getBairro());
			statment.setString(14, cliente.getUf());
			statment.setString(15, cliente.getFone1());
			statment.setString(16, cliente.getFone2());
			statment.setString(17, cliente.getEmail());
			statment.setString(18, cliente.getObservacao());
			// limite and saldo are bound with setString because the bean returns them as strings,
			// leaving the database to convert them.
			statment.setString(19, cliente.getLimite());
			statment.setString(20, cliente.getSaldo());
			statment.setString(21, cliente.getTipo());
			statment.setString(22, cliente.getEcliente());
			statment.setString(23, cliente.getEfuncionario());
			statment.setString(24, cliente.getEfornecedor());
			statment.setString(25, cliente.getEtransportador());
			statment.setString(26, cliente.getSexo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "INSERT CLIENTE", sql, cliente);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT CLIENTE", sql, cliente);
			}
		}
		return false;
	}

	/**
	 * Rewrites all 25 non-key customer columns of the row with the bean's codigo. It returns true
	 * even if no row matched.
	 */
	public boolean alterar(Cliente cliente) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE CLIENTE SET ATIVO = ?, CODIGO_CIDADE = ?, NOME = ?, RAZAO = ?, CNPJ = ?, CPF = ?, " +
					"IE = ?, CEP = ?, ENDERECO = ?, NUMERO = ?, COMPLEMENTO = ?, BAIRRO = ?, UF = ?, FONE1 = ?, " +
					"FONE2 = ?, EMAIL = ?, OBSERVACAO = ?, LIMITE = ?, SALDO = ?, TIPO = ?, ECLIENTE = ?, " +
					"EFUNCIONARIO = ?, EFORNECEDOR = ?, ETRANSPORTADOR = ?, SEXO = ? " +
					"WHERE (CODIGO = ?);";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, cliente.getAtivo());
			statment.setInt(2, cliente.getCidadeIbge().getCodigo());
			statment.setString(3, cliente.getNome());
			statment.setString(4, cliente.getRazao());
			statment.setString(5, cliente.getCnpj());
			statment.setString(6, cliente.getCpf());
			statment.setString(7, cliente.getIe());
			statment.setString(8, cliente.getCep());
			statment.setString(9, cliente.getEndereco());
			statment.setString(10, cliente.getNumero());
			statment.setString(11, cliente.getComplemento());
			statment.setString(12, cliente.getBairro());
			statment.setString(13, cliente.getUf());
			statment.setString(14, cliente.getFone1());
			statment.setString(15, cliente.getFone2());
			statment.setString(16, cliente.getEmail());
			statment.setString(17, cliente.getObservacao());
			statment.setString(18, cliente.getLimite());
			statment.setString(19, cliente.getSaldo());
			statment.setString(20, cliente.getTipo());
			statment.setString(21, cliente.getEcliente());
			statment.setString(22, cliente.getEfuncionario());
			statment.setString(23, cliente.getEfornecedor());
			statment.setString(24, cliente.getEtransportador());
			statment.setString(25, cliente.getSexo());

			// The key moves to position 26 here, because the SET list drops CODIGO and the WHERE
			// clause comes last.
			statment.setInt(26, cliente.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE CLIENTE", sql, cliente);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE CLIENTE", sql, cliente);
			}
		}
		return false;
	}

	/**
	 * Updates a reduced set of customer columns. razao, ie, email, limite and saldo are not in the
	 * SET list, so their stored values are left as they are.
	 */
	public boolean alterarClienteSimplificado(Cliente cliente) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// Several pieces end with a comma or with "?" and no space, for example "observacao =
			// ?" followed by "WHERE". The placeholders and commas still separate the tokens, so
			// the statement parses.
			sql = "UPDATE cliente SET " +
					"nome = ?, " +
					"cnpj = ?, " +
					"cpf = ?, " +
					"cep = ?," +
					"endereco = ?, " +
					"numero = ?, " +
					"complemento = ?, " +
					"bairro = ?, " +
					"uf = ?," +
					"codigo_cidade = ?, " +
					"fone1 = ?, " +
					"fone2 = ?, " +
					"tipo = ?, " +
					"ativo = ?," +
					"ecliente = ?, " +
					"efuncionario = ?, " +
					"efornecedor = ?, " +
					"etransportador = ?, " +
					"sexo = ?, " +
					"observacao = ?" +
					"WHERE codigo = ?";

			statment = conexao.prepareStatement(sql);

			statment.setString(1, cliente.getNome());
			statment.setString(2, cliente.getCnpj());
			statment.setString(3, cliente.getCpf());
			statment.setString(4, cliente.getCep());
			statment.setString(5, cliente.getEndereco());
			statment.setString(6, cliente.getNumero());
			statment.setString(7, cliente.getComplemento());
			statment.setString(8, cliente.getBairro());
			statment.setString(9, cliente.getUf());
			statment.setInt(10, cliente.getCidadeIbge().getCodigo());
			statment.setString(11, cliente.getFone1());
			statment.setString(12, cliente.getFone2());
			statment.setString(13, cliente.getTipo());
			statment.setString(14, cliente.getAtivo());
			statment.setString(15, cliente.getEcliente());
			statment.setString(16, cliente.getEfuncionario());
			statment.setString(17, cliente.getEfornecedor());
			statment.setString(18, cliente.getEtransportador());
			statment.setString(19, cliente.getSexo());
			statment.setString(20, cliente.getObservacao());

			// The WHERE key is value 21, right after the 20 SET values.
			statment.setInt(21, cliente.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE CLIENTE", sql, cliente);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE CLIENTE", sql, cliente);
			}
		}
		return false;
	}

	/**
	 * Inserts a customer with the person fields only. razao, cnpj and ie are not written, so they
	 * take the table's defaults. The 23 columns, 23 placeholders and 23 bindings line up
	 * one-to-one, with codigo last.
	 */
	public boolean inserirClienteFisico(Cliente cliente) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// Adding a column means adding a name here, a "?" in the VALUES list and a set call at
			// the matching position below.
			sql = "insert into cliente (" +
					"nome, " +
					"cpf, " +
					"cep, " +
					"endereco, " +
					"numero," +
					"complemento, " +
					"bairro, " +
					"uf, " +
					"codigo_cidade, " +
					"fone1," +
					"fone2, " +
					"email, " +
					"observacao, " +
					"limite, " +
					"saldo," +
					"tipo, " +
					"ativo, " +
					"ecliente, " +
					"efuncionario, " +
					"efornecedor," +
					"etransportador, " +
					"sexo, " +
					"codigo)" +
					"values (" +
					"?, " +
					"?, " +
					"?, " +
					"?, " +
					"?," +
					"?, " +
					"?, " +
					"?, " +
					"?, " +
					"?," +
					"?, " +
					"?, " +
					"?, " +
					"?, " +
					"?," +
					"?, " +
					"?, " +
					"?, " +
					"?, " +
					"?," +
					"?, " +
					"?, " +
					"?)";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, cliente.getNome());
			statment.setString(2, cliente.getCpf());
			statment.setString(3, cliente.getCep());
			statment.setString(4, cliente.getEndereco());
			statment.setString(5, cliente.getNumero());
			statment.setString(6, cliente.getComplemento());
			statment.setString(7, cliente.getBairro());
			statment.setString(8, cliente.getUf());
			statment.setInt(9, cliente.getCidadeIbge().getCodigo());
			statment.setString(10, cliente.getFone1());
			statment.setString(11, cliente.getFone2());
			statment.setString(12, cliente.getEmail());
			statment.setString(13, cliente.getObservacao());
			statment.setString(14, cliente.getLimite());
			statment.setString(15, cliente.getSaldo());
			statment.setString(16, cliente.getTipo());
			statment.setString(17, cliente.getAtivo());
			statment.setString(18, cliente.getEcliente());
			statment.setString(19, cliente.getEfuncionario());
			statment.setString(20, cliente.getEfornecedor());
			statment.setString(21,  cliente.getEtransportador());
			statment.setString(22, cliente.getSexo());
			// codigo is the last column in the list, so it is bound as value 23.
			statment.setInt(23, cliente.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "INSERT CLIENTE", sql, cliente);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT CLIENTE", sql, cliente);
			}
		}
		return false;
	}

	/**
	 * Updates the person-side customer columns by codigo and leaves razao, cnpj and ie untouched.
	 * It returns true even when the codigo matches no row.
	 */
	public boolean alterarClienteFisico(Cliente cliente) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// 22 SET placeholders followed by the WHERE placeholder, matching the 23 bindings
			// below in order.
			sql = "UPDATE cliente SET " +
					"nome = ?, " +
					"cpf = ?, " +
					"cep = ?, " +
					"endereco = ?, " +
					"numero = ?," +
					"complemento = ?, " +
					"bairro = ?, " +
					"uf = ?, " +
					"codigo_cidade = ?, " +
					"fone1 = ?," +
					"fone2 = ?, " +
					"email = ?, " +
					"observacao = ?, " +
					"limite = ?, " +
					"saldo = ?," +
					"tipo = ?, " +
					"ativo = ?, " +
					"ecliente = ?, " +
					"efuncionario = ?, " +
					"efornecedor = ?," +
					"etransportador = ?, " +
					"sexo = ?" +
					"WHERE codigo = ?";

			statment = conexao.prepareStatement(sql);

			statment.setString(1, cliente.getNome());
			statment.setString(2, cliente.getCpf());
			statment.setString(3, cliente.getCep());
			statment.setString(4, cliente.getEndereco());
			statment.setString(5, cliente.getNumero());
			statment.setString(6, cliente.getComplemento());
			statment.setString(7, cliente.getBairro());
			statment.setString(8, cliente.getUf());
			statment.setInt(9, cliente.getCidadeIbge().getCodigo());
			statment.setString(10, cliente.getFone1());
			statment.setString(11, cliente.getFone2());
			statment.setString(12, cliente.getEmail());
			statment.setString(13, cliente.getObservacao());
			statment.setString(14, cliente.getLimite());
			statment.setString(15, cliente.getSaldo());
			statment.setString(16, cliente.getTipo());
			statment.setString(17, cliente.getAtivo());
			statment.setString(18, cliente.getEcliente());
			statment.setString(19, cliente.getEfuncionario());
			statment.setString(20, cliente.getEfornecedor());
			statment.setString(21,  cliente.getEtransportador());
			statment.setString(22, cliente.getSexo());

			// The row key, bound after all 22 SET values.
			statment.setInt(23, cliente.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE CLIENTE", sql, cliente);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE CLIENTE", sql, cliente);
			}
		}
		return false;
	}

	/**
	 * Inserts a customer with the company fields (razao, cnpj, ie). cpf and sexo are not written,
	 * so they take the table's defaults. 24 columns, placeholders and bindings, with codigo last.
	 */
	public boolean inserirClienteJuridico(Cliente cliente) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// The column order here differs from inserirClienteFisico, with razao, cnpj and ie
			// after nome, so bindings cannot be copied between the two methods without
			// renumbering.
			sql = "insert into cliente (" +
					"nome, " +
					"razao, " +
					"cnpj, " +
					"ie, " +
					"cep," +
					"endereco, " +
					"numero, " +
					"complemento, " +
					"bairro, " +
					"uf," +
					"codigo_cidade, " +
					"fone1, " +
					"fone2, " +
					"email, " +
					"observacao," +
					"limite, " +
					"saldo, " +
					"tipo, " +
					"ativo, " +
					"ecliente," +
					"efuncionario, " +
					"efornecedor, " +
					"etransportador, " +
					"codigo)" +
					"values (" +
					"?, " +
					"?, " +
					"?, " +
					"?, " +
					"?," +
					"?, " +
					"?, " +
					"?, " +
					"?, " +
					"?," +
					"?, " +
					"?, " +
					"?, " +
					"?, " +
					"?," +
					"?, " +
					"?, " +
					"?, " +
					"?, " +
					"?," +
					"?, " +
					"?, " +
					"?, " +
					"?)";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, cliente.getNome());
			statment.setString(2, cliente.getRazao());
			statment.setString(3, cliente.getCnpj());
			statment.setString(4, cliente.getIe());
			statment.setString(5, cliente.getCep());
			statment.setString(6, cliente.getEndereco());
			statment.setString(7, cliente.getNumero());
			statment.setString(8, cliente.getComplemento());
			statment.setString(9, cliente.getBairro());
			statment.setString(10, cliente.getUf());
			statment.setInt(11, cliente.getCidadeIbge().getCodigo());
			statment.setString(12, cliente.getFone1());
			statment.setString(13, cliente.getFone2());
			statment.setString(14, cliente.getEmail());
			statment.setString(15, cliente.getObservacao());
			statment.setString(16, cliente.getLimite());
			statment.setString(17, cliente.getSaldo());
			statment.setString(18, cliente.getTipo());
			statment.setString(19, cliente.getAtivo());
			statment.setString(20, cliente.getEcliente());
			statment.setString(21, cliente.getEfuncionario());
			statment.setString(22, cliente.getEfornecedor());
			statment.setString(23,  cliente.getEtransportador());
			// codigo is bound as value 24, matching the final column in the list.
			statment.setInt(24, cliente.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "INSERT CLIENTE", sql, cliente);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT CLIENTE", sql, cliente);
			}
		}
		return false;
	}

	/**
	 * Updates the company-side customer columns by codigo, leaving cpf and sexo unchanged. It
	 * returns true even when no row has that codigo.
	 */
	public boolean alterarClienteJuridico(Cliente cliente) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			// 23 SET placeholders plus the WHERE placeholder give the 24 bindings below.
			sql = "UPDATE cliente SET " +
					"nome = ?, " +
					"razao = ?, " +
					"cnpj = ?, " +
					"ie = ?, " +
					"cep = ?," +
					"endereco = ?, " +
					"numero = ?, " +
					"complemento = ?, " +
					"bairro = ?, " +
					"uf = ?," +
					"codigo_cidade = ?, " +
					"fone1 = ?, " +
					"fone2 = ?, " +
					"email = ?, " +
					"observacao = ?," +
					"limite = ?, " +
					"saldo = ?, " +
					"tipo = ?, " +
					"ativo = ?, " +
					"ecliente = ?," +
					"efuncionario = ?, " +
					"efornecedor = ?, " +
					"etransportador = ?" +
					"WHERE codigo = ?";

			statment = conexao.prepareStatement(sql);

			statment.setString(1, cliente.getNome());
			statment.setString(2, cliente.getRazao());
			statment.setString(3, cliente.getCnpj());
			statment.setString(4, cliente.getIe());
			statment.setString(5, cliente.getCep());
			statment.setString(6, cliente.getEndereco());
			statment.setString(7, cliente.getNumero());
			statment.setString(8, cliente.getComplemento());
			statment.setString(9, cliente.getBairro());
			statment.setString(10, cliente.getUf());
			statment.setInt(11, cliente.getCidadeIbge().getCodigo());
			statment.setString(12, cliente.getFone1());
			statment.setString(13, cliente.getFone2());
			statment.setString(14, cliente.getEmail());
			statment.setString(15, cliente.getObservacao());
			statment.setString(16, cliente.getLimite());
			statment.setString(17, cliente.getSaldo());
			statment.setString(18, cliente.getTipo());
			statment.setString(19, cliente.getAtivo());
			statment.setString(20, cliente.getEcliente());
			statment.setString(21, cliente.getEfuncionario());
			statment.setString(22, cliente.getEfornecedor());
			statment.setString(23,  cliente.getEtransportador());
			// The key fills the WHERE placeholder, after the 23 SET values.
			statment.setInt(24, cliente.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE CLIENTE", sql, cliente);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE CLIENTE", sql, cliente);
			}
		}
		return false;
	}

	/**
	 * Inserts a company row without a CODIGO column, so the stored key is not taken from the bean.
	 * Failures are only logged, so this method returns false on an SQL error instead of throwing.
	 */
	public boolean inserir(Empresa empresa) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO EMPRESA " +
					"(CODIGO_CIDADE, CODIGO_CONTABILISTA, RAZAO_SOCIAL, NOME_FANTASIA, CNPJ, IE, " +
					"RESPONSAVEL, CEP, RUA, NUMERO, COMPLEMENTO, BAIRRO, UF, FONE1, FONE2, EMAIL, " +
					"CRT, CSOSN, AMBIENTE, MARGEM_LUCRO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, ?, ?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			// City and contabilista are both required; their codigo values are read without null
			// checks.
			statment.setInt(1, empresa.getCidadeIbge().getCodigo());
			statment.setInt(2, empresa.getContabilista().getCodigo());
			statment.setString(3, empresa.getRazao_social());
			statment.setString(4, empresa.getNome_fantasia());
			statment.setString(5, empresa.getCnpj());
			statment.setString(6, empresa.getIe());
			statment.setString(7, empresa.getResponsavel());
			statment.setString(8, empresa.getCep());
			statment.setString(9, empresa.getRua());
			statment.setString(10, empresa.getNumero());
			statment.setString(11, empresa.getComplemento());
			statment.setString(12, empresa.getBairro());
			statment.setString(13, empresa.getUf());
			// Area code and number are joined into one text. For example, "11" and "33334444" give
			// "1133334444", and a null part becomes the four letters "null" in the stored value.
			statment.setString(14, empresa.getDdd1() + empresa.getFone1());
			statment.setString(15, empresa.getDdd2() + empresa.getFone2());
			statment.setString(16, empresa.getEmail());
			statment.setString(17, empresa.getCrt());

			// A missing CST code is stored as SQL null through setString. Any present code,
			// including XX, is stored as its integer.
			if (empresa.getCstSimplesNacional() != null) {
				statment.setInt(18, empresa.getCstSimplesNacional().getCodigo());
			} else {
				statment.setString(18, null);
			}

			statment.setString(19, empresa.getAmbiente());
			statment.setBigDecimal(20, empresa.getMargem_lucro());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			// This catch does not call buildMessageLog, so the method continues to return false
			// instead of raising SyncCaixaException.
			LOGGER.error("INSERT EMPRESA " + ex);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error("INSERT EMPRESA " + ex);
			}
		}
		return false;
	}

	/**
	 * Rewrites all 20 company columns of the row with the bean's codigo, using the same bindings
	 * and phone joining as the insert. Errors go to buildMessageLog.
	 */
	public boolean alterar(Empresa empresa) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE EMPRESA SET CODIGO_CIDADE = ?, CODIGO_CONTABILISTA = ?, RAZAO_SOCIAL = ?, NOME_FANTASIA = ?, CNPJ = ?, IE = ?, RESPONSAVEL = ?, CEP = ?, RUA = ?, NUMERO = ?, COMPLEMENTO = ?, " +
					"BAIRRO = ?, UF = ?, FONE1 = ?, FONE2 = ?, EMAIL = ?, CRT = ?, CSOSN = ?," +
					"AMBIENTE = ?, MARGEM_LUCRO = ? WHERE (CODIGO = ?);  ";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, empresa.getCidadeIbge().getCodigo());
			statment.setInt(2, empresa.getContabilista().getCodigo());
			statment.setString(3, empresa.getRazao_social());
			statment.setString(4, empresa.getNome_fantasia());
			statment.setString(5, empresa.getCnpj());
			statment.setString(6, empresa.getIe());
			statment.setString(7, empresa.getResponsavel());
			statment.setString(8, empresa.getCep());
			statment.setString(9, empresa.getRua());
			statment.setString(10, empresa.getNumero());
			statment.setString(11, empresa.getComplemento());
			statment.setString(12, empresa.getBairro());
			statment.setString(13, empresa.getUf());
			statment.setString(14, empresa.getDdd1() + empresa.getFone1());
			statment.setString(15, empresa.getDdd2() + empresa.getFone2());
			statment.setString(16, empresa.getEmail());
			statment.setString(17, empresa.getCrt());
			// Besides a missing code, the XX value is also stored as SQL null here, while the
			// insert stores XX's integer.
			if (empresa.getCstSimplesNacional() != null && empresa.getCstSimplesNacional() != CodigoCSTSimplesNacional.XX) {
				statment.setInt(18, empresa.getCstSimplesNacional().getCodigo());
			}else {
				statment.setString(18, null);
			}
			statment.setString(19, empresa.getAmbiente());
			statment.setBigDecimal(20, empresa.getMargem_lucro());

			// The company key fills the WHERE placeholder as value 21.
			statment.setInt(21, empresa.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE EMPRESA", sql, empresa);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE EMPRESA", sql, empresa);
			}
		}
		return false;
	}

	/**
	 * Refuses to delete when exactly one company row exists. In that case it shows a warning
	 * dialog and returns false. With a count of 0, or of 2 or more, it deletes the row with the
	 * given codigo and returns true.
	 */
	public boolean excluir(String codigo) throws SyncCaixaException {

		// countEmpresas opens and closes its own connection through the same fields before this
		// method reuses them. An error there throws SyncCaixaException out of this method before
		// any delete.
		if (countEmpresas() == 1) {
			// A modal dialog with no parent window, so the calling thread waits until the user
			// closes it.
			JOptionPane.showMessageDialog(null, "Atenção! Não é possível apagar a única empresa!!!", "Atenção",
					JOptionPane.WARNING_MESSAGE);
		} else {
			String sql = "";
			try {
				conexao = ConexaoCAIXA.conexao();
				// The deleted row is matched by codigo; a codigo with no row still returns true.
				sql = "DELETE FROM empresa WHERE codigo = ?;";
				statment = conexao.prepareStatement(sql);
				statment.setString(1, codigo);
				statment.executeUpdate();
				return true;
			} catch (ClassNotFoundException | SQLException ex) {
				buildMessageLog(ex, "DELETE EMPRESA", sql, codigo);
			} finally {
				try {
					if (statment != null)
						statment.close();
					if (conexao != null)
						conexao.close();
				} catch (SQLException ex) {
					buildMessageLog(ex, "DELETE EMPRESA", sql, codigo);
				}
			}
		}
		return false;
	}

	/**
	 * Inserts one insumo link between a product and the product used as its input. It stores the
	 * quantity, the loss percentage and the date text exactly as the bean gives them.
	 */
	public boolean inserir(ProdutoInsumo produtoInsumo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO PRODUTO_INSUMO (CODIGO_PRODUTO, CODIGO_PRODUTO_INSUMO, QUANTIDADE, " +
					"PERCENTUAL_QUEBRA, DATA) VALUES (?, ?, ?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			// Both product references are required and only their codigo values are written.
			statment.setInt(1, produtoInsumo.getCodigo_produto().getCodigo());
			statment.setInt(2, produtoInsumo.getCodigo_produto_insumo().getCodigo());
			statment.setBigDecimal(3, produtoInsumo.getQuantidade());
			statment.setBigDecimal(4, produtoInsumo.getPercentual_quebra());
			statment.setString(5, produtoInsumo.getData());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "INSERIR PRODUTO INSUMO", sql, produtoInsumo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERIR PRODUTO INSUMO", sql, produtoInsumo);
			}
		}
		return false;
	}

	/**
	 * Updates an insumo row by its own CODIGO. Unlike the insert, it returns true only when
	 * exactly one row changed, so an unknown codigo gives false.
	 */
	public boolean alterar(ProdutoInsumo produtoInsumo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE PRODUTO_INSUMO SET CODIGO_PRODUTO = ?, CODIGO_PRODUTO_INSUMO = ?, QUANTIDADE = ?, PERCENTUAL_QUEBRA = ?, DATA = ? WHERE CODIGO = ?;";
			statment = conexao.prepareStatement(sql);
			int index = 1;
			statment.setInt(index++, produtoInsumo.getCodigo_produto().getCodigo());
			statment.setInt(index++, produtoInsumo.getCodigo_produto_insumo().getCodigo());
			statment.setBigDecimal(index++, produtoInsumo.getQuantidade());
			statment.setBigDecimal(index++, produtoInsumo.getPercentual_quebra());
			statment.setString(index++, produtoInsumo.getData());
			// The row key is the sixth value, matching WHERE CODIGO = ? after the five SET
			// columns.
			statment.setInt(index++, produtoInsumo.getCodigo());
			int executeUpdate = statment.executeUpdate();
			return executeUpdate == 1;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE PRODUTO INSUMO", sql, produtoInsumo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE PRODUTO INSUMO", sql, produtoInsumo);
			}
		}
		return false;
	}

	/**
	 * Removes one insumo row by CODIGO and returns true whether or not a row existed.
	 */
	public boolean excluirInsumo(String codigo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "DELETE FROM PRODUTO_INSUMO WHERE CODIGO = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "DELETE PRODUTO INSUMO", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "DELETE PRODUTO INSUMO", sql, codigo);
			}
		}
		return false;
	}

	/**
	 * Inserts a user with the caller's id as CODIGO_USUARIO. The binding is positional: LOGIN
	 * receives getNome(), NOME receives the name of the perfil, ATIVO receives getSituacao() and
	 * SENHA receives getSenha().
	 */
	public boolean inserir(Usuario usuario) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO USUARIO (CODIGO_USUARIO, LOGIN, NOME, ATIVO, SENHA) VALUES (?, ?, ?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, usuario.getId());
			statment.setString(2, usuario.getNome());
			// The perfil must be set, because its name is read without a null check.
			statment.setString(3, usuario.getPerfilUsuario().getNome());
			statment.setString(4, usuario.getSituacao());
			statment.setString(5, usuario.getSenha());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "INSERT USUARIO", sql, usuario);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT USUARIO", sql, usuario);
			}
		}
		return false;
	}

	/**
	 * Removes every permission row of the user in one statement, so any permissions meant to
	 * remain must be inserted after this call. It returns true even when the user had no rows.
	 */
	public boolean excluirPermissao(int codigo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "DELETE FROM USUARIO_PERMISSAO_ACESSO WHERE CODIGO_USUARIO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigo);

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "DELETE USUARIO_PERMISSAO_ACESSO", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "DELETE USUARIO_PERMISSAO_ACESSO", sql, codigo);
			}
		}
		return false;
	}

	/**
	 * Adds one permission label for a user. Calling it twice with the same label simply runs two
	 * inserts, and whatever the table's constraints allow decides the outcome.
	 */
	public boolean inserirPermissao(int codigo, String rotulo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO USUARIO_PERMISSAO_ACESSO (CODIGO_USUARIO, ROTULO_PERMISSAO_ACESSO) VALUES (?, ?);";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigo);
			statment.setString(2, rotulo);

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			// The user code is logged as the object, since the label is not part of the report.
			buildMessageLog(ex, "INSERT USUARIO_PERMISSAO_ACESSO", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT USUARIO_PERMISSAO_ACESSO", sql, codigo);
			}
		}
		return false;
	}

	/**
	 * Updates a user's login, name, active flag and password by CODIGO_USUARIO, with the same
	 * positional mapping as the insert. It returns true only when exactly one row changed.
	 */
	public boolean alterar(Usuario usuario) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE USUARIO SET LOGIN = ?, NOME = ?, ATIVO = ?, SENHA = ? WHERE (CODIGO_USUARIO = ?);";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, usuario.getNome());
			statment.setString(2, usuario.getPerfilUsuario().getNome());
			statment.setString(3, usuario.getSituacao());
			statment.setString(4, usuario.getSenha());

			// The user id fills the WHERE placeholder after the four SET values.
			statment.setInt(5, usuario.getId());
			int executeUpdate = statment.executeUpdate();

			return executeUpdate == 1;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE USUARIO", sql, usuario);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE USUARIO", sql, usuario);
			}
		}
		return false;
	}

	/**
	 * Sets VALOR_PAGO on the CONTROLE_CREDIARIO rows that match all five key parts: user,
	 * customer, serie, numero and ponto de venda. It returns true even when no row matches.
	 */
	public boolean alterar(Crediario crediario) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE CONTROLE_CREDIARIO " +
					"SET VALOR_PAGO = ? " +
					"WHERE (CODIGO_USUARIO = ?) AND " +
					"(CODIGO_CLIENTE = ?) AND " +
					"(CODIGO_SERIE = ?) AND " +
					"(CODIGO_NUMERO = ?) AND " +
					"(CODIGO_PONTO_VENDA = ?);";
			statment = conexao.prepareStatement(sql);

			// VALOR_PAGO receives the bean's valor_subtotal; the five values after it fill the
			// WHERE clause in the order it lists them.
			statment.setBigDecimal(1, crediario.getValor_subtotal());
			statment.setInt(2, crediario.getUsuario().getId());
			statment.setInt(3, crediario.getCliente().getCodigo());
			statment.setInt(4, crediario.getSerie());
			statment.setInt(5, crediario.getNumeracao());
			statment.setInt(6, crediario.getPonto_venda());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE USUARIO", sql, crediario);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE USUARIO", sql, crediario);
			}
		}
		return false;
	}

	/**
	 * Inserts the image bytes for a product, with the bean's codigo used as codigo_produto.
	 */
	public boolean inserir(ProdutoImagem pi) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "insert into produto_imagem (codigo_produto, imagem) values (?, ?)";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, pi.getCodigo());
			// Binds the byte array as is; a null array becomes SQL null.
			statment.setBytes(2, pi.getImagem());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "insert produto_imagem", sql, pi);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "insert produto_imagem", sql, pi);
			}
		}
		return false;
	}

	/**
	 * Replaces the image of the product with the bean's codigo. It returns true only when exactly
	 * one row changed, so a product with no image row gives false and would need inserir instead.
	 */
	public boolean alterar(ProdutoImagem pi) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE produto_imagem SET imagem = ? WHERE codigo_produto = ?";
			statment = conexao.prepareStatement(sql);

			statment.setBytes(1, pi.getImagem());
			statment.setInt(2, pi.getCodigo());

			int executeUpdate = statment.executeUpdate();

			return executeUpdate == 1;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE produto_imagem", sql, pi);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE produto_imagem", sql, pi);
			}
		}
		return false;
	}

	/**
	 * Deletes every image row whose codigo_produto equals the text given, and returns true whether
	 * or not any existed.
	 */
	public boolean excluirImagem(String codigo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "DELETE FROM produto_imagem WHERE codigo_produto = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "DELETE produto_imagem", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "DELETE produto_imagem", sql, codigo);
			}
		}
		return false;
	}

	/**
	 * Inserts the derived-product percentages and valor_partida for one product, keyed by the
	 * product's codigo.
	 */
	public boolean inserir(ProdutoDerivado produtoDerivado) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO PRODUTO_DERIVADO (CODIGO_PRODUTO, PERCENTUAL_GLP, PERCENTUAL_GLGNN, " +
					"PERCENTUAL_GLGNI, VALOR_PARTIDA) VALUES (?, ?, ?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			// The product reference is required; the three percentages and valor_partida may be
			// null and are then stored as SQL null.
			statment.setInt(1, produtoDerivado.getProduto().getCodigo());
			statment.setBigDecimal(2, produtoDerivado.getPercentual_glp());
			statment.setBigDecimal(3, produtoDerivado.getPercentual_glpnn());
			statment.setBigDecimal(4, produtoDerivado.getPercentual_glpni());
			statment.setBigDecimal(5, produtoDerivado.getValor_partida());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "INSERT PRODUTO_DERIVADO", sql, produtoDerivado);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT PRODUTO_DERIVADO", sql, produtoDerivado);
			}
		}
		return false;
	}

	/**
	 * Rewrites the three percentages and valor_partida of the row with the product's codigo. It
	 * returns true even when no such row exists.
	 */
	public boolean alterar(ProdutoDerivado produtoDerivado) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE PRODUTO_DERIVADO SET PERCENTUAL_GLP = ?, PERCENTUAL_GLGNN = ?, PERCENTUAL_GLGNI = ?, " +
					"VALOR_PARTIDA = ? WHERE (CODIGO_PRODUTO = ?);";
			statment = conexao.prepareStatement(sql);

			statment.setBigDecimal(1, produtoDerivado.getPercentual_glp());
			statment.setBigDecimal(2, produtoDerivado.getPercentual_glpnn());
			statment.setBigDecimal(3, produtoDerivado.getPercentual_glpni());
			statment.setBigDecimal(4, produtoDerivado.getValor_partida());

			// The product code is bound last to match the WHERE clause.
			statment.setInt(5, produtoDerivado.getProduto().getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE PRODUTO_DERIVADO", sql, produtoDerivado);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE PRODUTO_DERIVADO", sql, produtoDerivado);
			}
		}
		return false;
	}

	/**
	 * Removes the derived row for a product code given as text, returning true even when there was
	 * none.
	 */
	public boolean excluirProdutoDerivado(String codigo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "DELETE FROM produto_Derivado WHERE codigo_produto = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "DELETE PRODUTO_DERIVADO", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "DELETE PRODUTO_DERIVADO", sql, codigo);
			}
		}
		return false;
	}

	/**
	 * Deletes the user row with the given code. USUARIO_PERMISSAO_ACESSO rows are not touched
	 * here; excluirPermissao removes those.
	 */
	public boolean excluirUsuario(String codigo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "DELETE FROM USUARIO WHERE CODIGO_USUARIO = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "DELETE USUARIO", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "DELETE USUARIO", sql, codigo);
			}
		}
		return false;
	}

	/**
	 * Returns the highest codigo_turno, or 0 when the table is empty. An SQL error throws
	 * SyncCaixaException through buildMessageLog.
	 */
	public int getMaxTurno() throws SyncCaixaException {

		String sql = "";
		int count = 0;
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "SELECT max(codigo_turno) FROM turno;";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				// Reads the column by the label "max", so the unaliased aggregate must come back
				// under that name. On an empty table MAX gives SQL NULL, which getInt turns into
				// 0.
				count = rs.getInt("max");
			}
		} catch (ClassNotFoundException | SQLException ex) {
			// null is passed as the object, so the report shows "Objeto: null".
			buildMessageLog(ex, "MAX TURNO", sql, null);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
			}
		}
		return count;
	}

	/**
	 * Counts the company rows for excluir. It returns 0 only when the query gives no row, because
	 * errors throw SyncCaixaException through buildMessageLog.
	 */
	private int countEmpresas() throws SyncCaixaException {

		int count = 0;
		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "SELECT count(*) FROM empresa;";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				// Reads the result by the label "count", the name the unaliased COUNT(*) column
				// must have for this lookup to work.
				count = rs.getInt("count");
			}
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "COUNT EMPRESAS", sql, null);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
			}
		}
		// A failure while closing is dropped without logging, so the count is still returned.
		return count;
	}

	/**
	 * Tells whether PRODUTO_ESTOQUE has at least one row for the product code given as text. For
	 * example, a count of 2 gives true and a count of 0 gives false.
	 */
	public boolean existsProdutoEstoque(String codigo_produto) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "SELECT COUNT(1) FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo_produto);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				// Column labels are matched without regard to case in JDBC, so "COUNT" finds the
				// count column whichever case the database reports.
				return rs.getInt("COUNT") > 0;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "EXISTS PRODUTO_ESTOQUE", sql, null);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				LOGGER.error(ex);
			}
		}
		return false;
	}

	/**
	 * Inserts the stock balance of one product in one company, stamping the last update time as
	 * formatted text.
	 */
	public boolean inserir(ProdutoEstoque produtoestoque) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO PRODUTO_ESTOQUE (CODIGO_EMPRESA, CODIGO_PRODUTO, SALDO, DATA_ULTIMA_ATUALIZACAO) VALUES (?, ?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, produtoestoque.getCodigo_empresa().getCodigo());
			statment.setInt(2, produtoestoque.getCodigo_produto().getCodigo());
			statment.setBigDecimal(3, produtoestoque.getSaldo());
			// The date is sent as text in the pattern year-month-day hour:minute:second on a
			// 24-hour clock, so the column receives a string rather than a timestamp value.
			statment.setString(4, BibliotecaDatas.format(produtoestoque.getData_ultima_atualizacao(), "yyyy-MM-dd HH:mm:ss"));
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "INSERT PRODUTO_ESTOQUE", sql, produtoestoque);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT PRODUTO_ESTOQUE", sql, produtoestoque);
			}
		}
		return false;
	}

	/**
	 * Updates balance and timestamp for the row matched by both company and product codes. It
	 * returns true even if that pair has no row, in which case the caller would need the insert.
	 */
	public boolean alterar(ProdutoEstoque produtoestoque) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE PRODUTO_ESTOQUE SET SALDO = ?, DATA_ULTIMA_ATUALIZACAO = ? WHERE (CODIGO_EMPRESA = ?) AND (CODIGO_PRODUTO = ?);";
			statment = conexao.prepareStatement(sql);

			statment.setBigDecimal(1, produtoestoque.getSaldo());
			statment.setString(2, BibliotecaDatas.format(produtoestoque.getData_ultima_atualizacao(), "yyyy-MM-dd HH:mm:ss"));
			// Company then product, the same order as the two conditions in the WHERE clause.
			statment.setInt(3, produtoestoque.getCodigo_empresa().getCodigo());
			statment.setInt(4, produtoestoque.getCodigo_produto().getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE PRODUTO_ESTOQUE", sql, produtoestoque);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE PRODUTO_ESTOQUE", sql, produtoestoque);
			}
		}
		return false;
	}

	/**
	 * Inserts a card operator with the caller's codigo. Bandeira, credenciadora and
	 * cliente_fornecedor are stored as the text of their codes or as null, and the transaction
	 * type is stored as its enum constant name.
	 */
	public boolean inserir(final AdministradoraCartao administradoracartao) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "INSERT INTO ADMINISTRADORA_CARTAO (CODIGO_BANDEIRA, CODIGO_CREDENCIADORA, CODIGO_CLIENTE_FORNECEDOR, " +
					"NOME, DESCRICAO, TIPO_TRANSACAO, DIAS_RECEBIMENTO, CODIGO) VALUES (?, ?, ?, ?, ?, ?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			
			// A missing bandeira or credenciadora becomes SQL null; a present one is stored as its
			// code text, for example 3 as "3".
			statment.setString(1, administradoracartao.getCodigo_bandeira() != null ? String.valueOf(administradoracartao.getCodigo_bandeira().getCodigo()) : null);
			statment.setString(2, administradoracartao.getCodigo_credenciadora() != null ? String.valueOf(administradoracartao.getCodigo_credenciadora().getCodigo()) : null);
			// Treats codigo 0 like an absent reference. A null reference or codigo 0 both store
			// SQL null, while codigo 7 stores "7".
			statment.setString(3, administradoracartao.getCodigo_cliente_fornecedor() == null ? null : administradoracartao.getCodigo_cliente_fornecedor().getCodigo() == 0 ? null : String.valueOf(administradoracartao.getCodigo_cliente_fornecedor().getCodigo()));
			statment.setString(4, administradoracartao.getNome());
			statment.setString(5, administradoracartao.getDescricao());
			// tipo_transacao is required; name() gives the constant's declared name, so renaming a
			// constant changes what is stored.
			statment.setString(6, administradoracartao.getTipo_transacao().name());
			// dias_recebimento is stored as an integer; zero is written as 0, not as null.
			statment.setInt(7, administradoracartao.getDias_recebimento());
			statment.setInt(8, administradoracartao.getCodigo());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "INSERT ADMINISTRADORA_CARTAO", sql, administradoracartao);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "INSERT ADMINISTRADORA_CARTAO", sql, administradoracartao);
			}
		}
		return false;
	}

	/**
	 * Rewrites a card operator by CODIGO with the same null rules as the insert. It returns true
	 * even when the codigo matches no row.
	 */
	public boolean alterar(AdministradoraCartao administradoracartao) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "UPDATE ADMINISTRADORA_CARTAO SET CODIGO_BANDEIRA = ?, CODIGO_CREDENCIADORA = ?, CODIGO_CLIENTE_FORNECEDOR = ?, " +
					"NOME = ?, DESCRICAO = ?, TIPO_TRANSACAO = ?, DIAS_RECEBIMENTO = ? " +
					"WHERE CODIGO = ?;";
			statment = conexao.prepareStatement(sql);	
			
			statment.setString(1, administradoracartao.getCodigo_bandeira() != null ? String.valueOf(administradoracartao.getCodigo_bandeira().getCodigo()) : null);
			statment.setString(2, administradoracartao.getCodigo_credenciadora() != null ? String.valueOf(administradoracartao.getCodigo_credenciadora().getCodigo()) : null);
			statment.setString(3, administradoracartao.getCodigo_cliente_fornecedor() == null ? null : administradoracartao.getCodigo_cliente_fornecedor().getCodigo() == 0 ? null : String.valueOf(administradoracartao.getCodigo_cliente_fornecedor().getCodigo()));
			statment.setString(4, administradoracartao.getNome());
			statment.setString(5, administradoracartao.getDescricao());
			statment.setString(6, administradoracartao.getTipo_transacao().name());
			statment.setInt(7, administradoracartao.getDias_recebimento());
			// The operator's own codigo fills the WHERE placeholder as value 8.
			statment.setInt(8, administradoracartao.getCodigo());

			statment.executeUpdate();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "UPDATE ADMINISTRADORA_CARTAO", sql, administradoracartao);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "UPDATE ADMINISTRADORA_CARTAO", sql, administradoracartao);
			}
		}
		return false;
	}

	/**
	 * Removes the card operator with the given code and returns true whether or not it existed.
	 */
	public boolean excluirAdministradoraCartao(String codigo) throws SyncCaixaException {

		String sql = "";
		try {
			conexao = ConexaoCAIXA.conexao();
			sql = "DELETE FROM ADMINISTRADORA_CARTAO WHERE CODIGO = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			buildMessageLog(ex, "DELETE ADMINISTRADORA_CARTAO", sql, codigo);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				buildMessageLog(ex, "DELETE ADMINISTRADORA_CARTAO", sql, codigo);
			}
		}
		return false;
	}

	/**
	 * Returns rows whose situacao equals the argument, ordered by codigo. On an SQLException an
	 * error window is shown and the rows read so far are returned, possibly none.
	 */
	public List<DominiosSync> getDominiosSync(String situacao) {
		// Created before the try block, so the method returns a list, never null, even when the
		// connection fails.
		List<DominiosSync> listaRegistro = new ArrayList<>();
		try {
			conexao = ConexaoCAIXA.conexao();
			String sql = "SELECT * FROM DOMINIOSSYNC_CONFIG WHERE situacao = ? ORDER BY CODIGO";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, situacao);
			// The ResultSet is closed along with the statement in the finally block.
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				DominiosSync registro = new DominiosSync();
				// Only codigo, data_hora, operacao and registro are copied; data_hora stays as the
				// text the driver returns.
				registro.setCodigo(rs.getInt("codigo"));
				registro.setData_hora(rs.getString("data_hora"));
				registro.setOperacao(rs.getString("operacao"));
				registro.setRegistro(rs.getString("registro"));
				listaRegistro.add(registro);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			// Errors are shown in a window and not thrown; this method declares no
			// SyncCaixaException.
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				// A close failure shows a window and is logged, and the collected list is still
				// returned.
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
				LOGGER.error(ex);
			}
		}
		return listaRegistro;
	}
	
	/**
	 * Sets situacao to 'F' for one codigo. Returns true even when no row has that codigo, because
	 * the update count is not checked. Returns false only on an SQLException.
	 */
	public boolean attRegistro(int codigo) {
		try {
			conexao = ConexaoCAIXA.conexao();
			// The 'F' value is part of the SQL text; only codigo is bound.
			String sql = "UPDATE DOMINIOSSYNC_CONFIG SET situacao = 'F' WHERE codigo = ?";
			statment = conexao.prepareStatement(sql);
			statment.setInt(1, codigo);
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
			LOGGER.error(ex);
			// Returns false after showing the window and logging; the finally block still runs and
			// closes the resources first.
			return false;
		} finally {
			try {
				if (statment != null)
					statment.close();
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				// A close failure after a successful update shows a window but does not change the
				// true result.
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
				LOGGER.error(ex);
			}
		}
	}

	/**
	 * Always throws. It logs the cause message, the SQL text, the object's toString and the
	 * operation title, then raises SyncCaixaException carrying the title and the original
	 * exception. Every caller's catch block therefore ends by throwing.
	 */
	private void buildMessageLog(Exception ex, String title, String sql, Object object) throws SyncCaixaException {

		StringBuilder msgLogger = new StringBuilder();
		// A null message from the exception is appended as the text "null".
		msgLogger.append("\nCausa: \n").append(ex.getMessage());
		msgLogger.append("\n\nSQL -> ").append(sql);
		// A null object shows as "Objeto: null" rather than failing, which lets callers pass null
		// when there is no bean.
		msgLogger.append("\nObjeto: ").append(object != null ? object.toString() : null);
		msgLogger.append("\n\nOPERAÇÃO: ").append(title).append("\n");
		// The StringBuilder is passed as the log message, so its text is rendered when the entry
		// is written.
		LOGGER.error(msgLogger);
		// Keeps the original exception as the cause, so callers can still reach the SQLException
		// or ClassNotFoundException.
		throw new SyncCaixaException(title, ex);
	}
}
